/*
 * Runs one play session. show() picks a ship from Assets.shipIndex, builds the World with an
 * asteroid creator given the ship's speed, and puts the death-dialog buttons on the Stage. Each
 * render() reads input, advances the background and world, copies distance and fuel into the HUD,
 * then draws through the shared camera. Once the ship is DEAD, the Stage takes input, the music
 * fades and a score panel with RESTART and SHARE is drawn. SHARE saves a PNG of part of the
 * framebuffer and hands its path to the game.
 */
package com.telterel.brokenspaceship.screens

import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.PixmapIO
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.ScreenUtils
import com.badlogic.gdx.utils.TimeUtils
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.BrokenSpaceshipGame
import com.telterel.brokenspaceship.GameSettings
import com.telterel.brokenspaceship.ships.IShip
import com.telterel.brokenspaceship.ships.eggs.AShip
import com.telterel.brokenspaceship.ships.eggs.VShip
import com.telterel.brokenspaceship.ships.organic.OrganicShip
import com.telterel.brokenspaceship.ships.simple.SimpleShip
import com.telterel.brokenspaceship.ships.twoguns.FighterShip
import com.telterel.brokenspaceship.world.ItemState
import com.telterel.brokenspaceship.world.World
import com.telterel.brokenspaceship.world.asteroids.AsteroidCreator
import com.telterel.brokenspaceship.world.asteroids.IAsteroidCreator

import java.io.File

/**
 * Игровой процесс
 */
class PlayScreen(private val game: BrokenSpaceshipGame) : ScreenAdapter() {
    private val TAG: String = "PLAY_SCREEN"

    /**
     *  Элементы игры
     */
    private lateinit var ship: IShip
    private lateinit var world: World
    /**
     * Drives the death-panel ship animation and is reset in show().
     */
    private var time: Float = 0f

    /**
     *  Основные элементы отрисовки
     */
    private var batch: SpriteBatch = SpriteBatch()
    private var shape: ShapeRenderer = ShapeRenderer()

    /**
     * World width is fixed at GAME_WIDTH (400), which the centring below relies on;
     * ExtendViewport may grow the height instead.
     */
    private var camera: OrthographicCamera = OrthographicCamera(GameSettings.GAME_WIDTH, GameSettings.GAME_HEIGHT)
    private var viewport: ExtendViewport = ExtendViewport(GameSettings.GAME_WIDTH, GameSettings.GAME_HEIGHT, camera)

    /**
     *  HUD
     */
    // храним ссылку на Viewport
    private var distanceIndicator: DistanceIndicator = DistanceIndicator(viewport)
    private var fuelIndicator: FuelIndicator = FuelIndicator()

    /**
     * Фон
     */
    private var starsBackground: StarsBackground = StarsBackground()

    /**
     * UI
     */
    private var stage: Stage = Stage(viewport)
    private val buttonWidth: Float = 130f
    private val buttonHeight: Float = 40f
    private val offset: Float = 10f

    // panel dimensions
    private val pOffset: Float = 15f
    /**
     * pY is a var because resize() recomputes it from the viewport's current world height.
     */
    private var pY: Float = GameSettings.GAME_HEIGHT / 2f + 35f
    private val pH: Float = 200f

    /**
     * init
     */
    override fun show() {
        game.hideAd()
        // music
        Assets.selectRandomMusic()

        Assets.music.isLooping = true
        Assets.music.volume = 1f
        Assets.music.play()

        // reset state
        time = 0f

        // Every ship starts at (200, 110), and any unknown index falls back to FighterShip.
        ship = when(Assets.shipIndex) {
            0 -> SimpleShip(200f, 110f)
            1 -> OrganicShip(200f, 110f)
            2 -> FighterShip(200f, 110f)
            3 -> AShip(200f, 110f)
            4 -> VShip(200f, 110f)
            else -> FighterShip(200f, 110f)
        }

        // The creator receives the ship's speed once, when the world is built.
        val creator: IAsteroidCreator = AsteroidCreator(ship.speed)
        world = World(ship, creator)

        // The buttons exist from this point but only get input once the ship is DEAD and
        // inputProcessor is set to the stage.
        createDialog(1f, 1f, 1f)

    }

    /**
     * Dialog
     */
    private fun createDialog(bottomX: Float, xPadding: Float, height: Float) {
        // Clearing first keeps buttons from piling up when show() runs again.
        stage.clear()

        // restart
        val restartButton: TextButton = TextButton("RESTART", Assets.skin, "dialog-button")
        restartButton.setSize(buttonWidth, buttonHeight)
        // Align.right puts RESTART's right edge offset left of centre. SHARE mirrors it with
        // Align.left, leaving a 20-unit gap between them, both at the world height as it stands
        // when show() runs.
        restartButton.setPosition(GameSettings.GAME_WIDTH / 2 - offset, stage.viewport.worldHeight / 2, Align.right)
        restartButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                Gdx.app.log(TAG, "restart")
                game.menu()
            }
        })
        stage.addActor(restartButton)

        // share
        val shareButton: TextButton = TextButton("SHARE", Assets.skin, "dialog-button")
        shareButton.setSize(buttonWidth, buttonHeight)
        shareButton.setPosition(GameSettings.GAME_WIDTH / 2 + offset, stage.viewport.worldHeight / 2, Align.left)
        shareButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                val curTime: Long = TimeUtils.millis()
                // path for sharing
                val pixFile: File = File(game.highscoreDir, "highscore_" + curTime + ".png")

                // file for tmp pixmap
                val fileHandle: FileHandle = Gdx.files.getFileHandle(pixFile.absolutePath, Files.FileType.Absolute)

                // logic borders of dialog
                var leftX: Vector3 = Vector3(pOffset, pY, 0f)
                // camera.project turns both world points into screen pixels in place.
                var rightX: Vector3 = Vector3(GameSettings.GAME_WIDTH - 2 * pOffset, pH, 0f)

                // screen borders of image
                camera.project(leftX)
                camera.project(rightX)

                // offset - for good picture
                val pixOffset: Int = 10
                // The capture spans the full screen width. It starts 10 pixels below the panel's
                // projected bottom edge and its height is rightX's projected y plus 20 pixels.
                var pixmap: Pixmap = ScreenUtils.getFrameBufferPixmap(0, leftX.y.toInt() - pixOffset,
                        Gdx.graphics.width, rightX.y.toInt() + 2 * pixOffset)
                // Compression -1 keeps the default level. flipY is true because framebuffer rows
                // are read bottom-up.
                PixmapIO.writePNG(fileHandle, pixmap, -1, true)

                pixmap.dispose()

                // The game receives the absolute file path and the distance as an integer.
                game.share(pixFile.absolutePath, ship.distance.toInt())
            }
        })
        stage.addActor(shareButton)


    }

    /**
     * Game loop
     */
    override fun render(delta: Float) {
        // update time
        time += delta

        // input
        if (ship.state == ItemState.ALIVE &&
                (Gdx.input.justTouched() || Gdx.input.isKeyJustPressed(Input.Keys.SPACE))) {
            // A tap or SPACE only reaches the world while the ship is ALIVE.
            world.touch()
        }

        if(Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            game.menu()
            // Returning skips the rest of the frame after leaving for the menu.
            return
        }

        // update state - background
        starsBackground.update(delta)

        // update state - space objects
        world.update(delta)

        // update hud
        distanceIndicator.value = ship.distance
        fuelIndicator.value = ship.fuelValue
        // For example, 30 of 60 fuel gives 0.5.
        fuelIndicator.inPercent = ship.fuelValue / ship.maxFuelValue

        // clear screen
        Gdx.gl.glClearColor(GameSettings.BG.R, GameSettings.BG.G, GameSettings.BG.B, GameSettings.BG.A)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        // render
        viewport.apply()
        batch.projectionMatrix = camera.combined
        batch.begin()
        starsBackground.render(batch)
        world.render(batch)
        distanceIndicator.render(batch)
        batch.end()

        // music
        if (ship.state != ItemState.ALIVE && Assets.music.volume > 0) {
            // decrease music volume
            val volume: Float = Assets.music.volume - delta * GameSettings.MUSIC_FADE_SPEED
            // Math.max stops the volume at 0, which also ends this branch on later frames.
            Assets.music.volume = Math.max(0f, volume)
        }

        // fuel indicator
        if(ship.state == ItemState.ALIVE) {
            // FuelIndicator opens its own ShapeRenderer pass, so this must run after batch.end().
            shape.projectionMatrix = camera.combined
            fuelIndicator.render(shape, ship.x, ship.y, ship.width)
        }

        // update state - controls
        if (ship.state == ItemState.DEAD) {
            // This runs on every frame while DEAD, not just once.
            game.showAd()
            Gdx.input.inputProcessor = stage
            // ui
            batch.begin()

            // panel background
            val pPad: Float = 20f
            // The panel spans from pOffset to GAME_WIDTH - pOffset and from pY to pY + pH.
            Assets.panel.draw(batch, pOffset, pY, GameSettings.GAME_WIDTH - 2 * pOffset, pH)
            Assets.HUDFont.setColor(111f / 255f, 184f / 255f, 173f / 255f, 1f)
            Assets.HUDFont.draw(batch, "BROKEN SPACESHIP", 105f, pY + pH - pPad)

            // ship animation
            val shipAnimationFrame = Assets.ship.getKeyFrame(time, true)
            // The frame is drawn at double size. Its left edge is one regionWidth left of centre,
            // so the enlarged sprite is centred.
            batch.draw(shipAnimationFrame, GameSettings.GAME_WIDTH / 2 - shipAnimationFrame.regionWidth, pY + pH - shipAnimationFrame.regionHeight - 5 * pPad,
                    2f * shipAnimationFrame.regionWidth, 2f * shipAnimationFrame.regionHeight)

            //distance
            val distanceRounded: Int = ship.distance.toInt()
            // The shift grows by 11 units per digit so the number sits roughly centred. For
            // example, 250 gives 33. Negative distances fall to 55.
            val widthOffset: Float = when (distanceRounded) {
                in 0..9 -> 11f
                in 10..99 -> 22f
                in 100..999 -> 33f
                in 1000..9999 -> 44f
                else -> 55f
            }
            Assets.defaultFont.setColor(111f / 255f, 184f / 255f, 173f / 255f, 1f)
            Assets.defaultFont.draw(batch, ship.distance.toInt().toString(), GameSettings.GAME_WIDTH / 2 - widthOffset, pY + pH - shipAnimationFrame.regionHeight / 2f - 7 * pPad)



            batch.end()

            // Stage draws with its own batch, so the panel batch has to end first.
            stage.draw()
            stage.act(delta)
        }


    }

    override fun resize(width: Int, height: Int) {
        viewport.update(width, height, true)

        // Other code reading GAME_HEIGHT now sees the extended world height.
        GameSettings.GAME_HEIGHT = viewport.worldHeight

        // pY is recomputed from the new height so the panel stays in place.
        pY = GameSettings.GAME_HEIGHT / 2f + 35f
    }

    override fun hide() {
        // Stopping both sounds here keeps them from playing on into the next screen.
        Assets.shipExplosionSound.stop()
        Assets.music.stop()
    }

    /**
     * dispose() releases the GPU resources and the Stage. hide() does not.
     */
    override fun dispose() {
        batch.dispose()
        shape.dispose()
        stage.dispose()
    }
}
