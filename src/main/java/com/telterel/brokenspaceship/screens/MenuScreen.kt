/*
 * Runs the ship-choice menu. A Stage holds a Group of five ShipButton actors and a PLAY button.
 * Touching a ship plays the click sound and calls select, which stores the index in
 * Assets.shipIndex, queues scale actions on every button and queues a move on the row. PLAY hands
 * control to game.play(). Each frame, render advances and draws the stage, then draws the chosen
 * ship's parameter lines over a panel with the stage's own batch. show and hide give the input to
 * the stage and take it away, so the menu answers touches only while it is the shown screen.
 */
package com.telterel.brokenspaceship.screens

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.BrokenSpaceshipGame
import com.telterel.brokenspaceship.GameSettings

/**
 * Выбор корабля: ряд из пяти кораблей, параметры выбранного и кнопка PLAY
 */
class MenuScreen(private val game: BrokenSpaceshipGame) : ScreenAdapter() {
    /**
     * Seconds of rendering, summed in render; it is the key-frame time for every ship's looping
     * animation, so all five animate in step.
     */
    private var time: Float = 0f

    private var camera: OrthographicCamera = OrthographicCamera(GameSettings.MENU_WIDTH, GameSettings.MENU_HEIGHT)
    /**
     * ExtendViewport keeps at least MENU_WIDTH by MENU_HEIGHT of world visible and lengthens one
     * axis to match the window's aspect.
     */
    private var viewport: ExtendViewport = ExtendViewport(GameSettings.MENU_WIDTH, GameSettings.MENU_HEIGHT, camera)
    private var stage: Stage = Stage(viewport)

    // the row of ships, moved so that the chosen one stands in the middle
    private val shipsRow: Group = Group()
    /**
     * Stage y at which the chosen ship's centre comes to rest.
     */
    private val rowY: Float = 420f

    // index 0..4 as PlayScreen maps Assets.shipIndex to a ship
    private val shipButtons: List<ShipButton> = (0..4).map { ShipButton(it) }

    /**
     * The buttons join the row before select runs, because select reads their positions inside the
     * row.
     */
    init {
        shipButtons.forEach { shipsRow.addActor(it) }
        stage.addActor(shipsRow)

        val playButton: TextButton = TextButton("PLAY", Assets.skin)
        playButton.setSize(GameSettings.MENU_BUTTON_WIDTH, GameSettings.MENU_BUTTON_HEIGHT)
        // With Align.center the given point becomes the button's centre, not its corner.
        playButton.setPosition(GameSettings.MENU_WIDTH / 2, GameSettings.PLAY_BUTTON_OFFSET, Align.center)
        playButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                game.play()
            }
        })
        stage.addActor(playButton)

        // With duration 0 the actions complete on the first stage.act, and render calls act before
        // draw, so the row is already centred on the stored ship in the first frame;
        // Assets.shipIndex must be 0..4 or shipButtons[index] throws.
        select(Assets.shipIndex, 0f)
    }

    /**
     * Makes the ship the chosen one and moves the row so that it stands in the middle.
     */
    private fun select(index: Int, duration: Float) {
        Assets.shipIndex = index
        shipButtons.forEach {
            // The chosen ship gets FOCUSED_SCALE and every other ship UNFOCUSED_SCALE; scaling is
            // about each actor's centre origin, so a ship's centre does not move.
            val scale = if (it.index == index) GameSettings.FOCUSED_SCALE else GameSettings.UNFOCUSED_SCALE
            it.addAction(Actions.scaleTo(scale, scale, duration))
        }
        val chosen = shipButtons[index]
        // Puts the chosen ship's centre at (MENU_WIDTH / 2, rowY) in stage coordinates. For
        // example, with a width of 360, a chosen.x of 200 and a ship width of 60, the row moves to
        // x = 180 - 200 - 30 = -50, and the ship's centre lands at -50 + 200 + 30 = 180.
        shipsRow.addAction(Actions.moveTo(GameSettings.MENU_WIDTH / 2 - chosen.x - chosen.width / 2,
                rowY - chosen.y - chosen.height / 2, duration))
    }

    override fun show() {
        Gdx.input.inputProcessor = stage
    }

    override fun hide() {
        Gdx.input.inputProcessor = null
    }

    override fun render(delta: Float) {
        time += delta

        // Escape quits the whole application from the menu.
        if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            Gdx.app.exit()
        }

        // Acting before drawing lets queued scale and move actions show in this same frame.
        stage.act(delta)

        Gdx.gl.glClearColor(GameSettings.BG.R, GameSettings.BG.G, GameSettings.BG.B, GameSettings.BG.A)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        viewport.apply()
        stage.draw()

        // parameters of the chosen ship, on the panel; stage.draw() left the batch on the camera
        val batch = stage.batch
        // Read every frame, so the panel follows a new selection at once, even while the row is
        // still moving.
        val lines = Assets.getShipParameters(Assets.shipIndex)
        batch.begin()
        // The panel's bottom is PANEL_PADDING below PARAMETERS_OFFSET, and its height fits every
        // line plus padding above and below; with 3 lines its top is at PARAMETERS_OFFSET + 3 *
        // PARAMETERS_INDENT + PANEL_PADDING.
        Assets.panel.draw(batch, GameSettings.PANEL_X, GameSettings.PARAMETERS_OFFSET - GameSettings.PANEL_PADDING,
                GameSettings.MENU_WIDTH - 2 * GameSettings.PANEL_X,
                lines.size * GameSettings.PARAMETERS_INDENT + 2 * GameSettings.PANEL_PADDING)
        // The colour is stored on the font object held by Assets, so it stays set for any later
        // draw with that font.
        Assets.parametersFont.setColor(111f / 255f, 184f / 255f, 173f / 255f, 1f)
        lines.forEachIndexed { i, line ->
            Assets.parametersFont.draw(batch, line, GameSettings.PARAMETERS_X,
                    GameSettings.PARAMETERS_OFFSET + (lines.size - i) * GameSettings.PARAMETERS_INDENT - GameSettings.PANEL_PADDING)
        }
        batch.end()
    }

    override fun resize(width: Int, height: Int) {
        // Centred on the menu's 360 width with the bottom at 0, however the viewport extends the world.
        viewport.update(width, height, false)
        camera.position.set(GameSettings.MENU_WIDTH / 2, viewport.worldHeight / 2, 0f)
    }

    override fun dispose() {
        // Disposing the stage also disposes its batch; the skin, fonts and sounds in Assets are
        // not released here.
        stage.dispose()
    }

    /**
     * One ship of the row, drawn animated; a touch makes it the chosen one.
     */
    private inner class ShipButton(val index: Int) : Actor() {
        init {
            val frame = Assets.getShip(index).getKeyFrame(0f)
            // The size comes from the animation's first frame; the positions step by
            // SHIP_BUTTON_OFFSET_X and SHIP_BUTTON_OFFSET_Y for each index, and they are relative
            // to the row, so moving the row carries every ship.
            setBounds(index * GameSettings.SHIP_BUTTON_OFFSET_X, index * GameSettings.SHIP_BUTTON_OFFSET_Y,
                    frame.regionWidth.toFloat(), frame.regionHeight.toFloat())
            // A centred origin makes scaling grow and shrink the ship about its middle, which the
            // centring in select depends on.
            setOrigin(Align.center)
            addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    Assets.clickSound.play()
                    select(index, GameSettings.SHIP_MOVE_DURATION)
                }
            })
        }

        /**
         * Passes origin, scale and rotation to batch.draw so that the scale actions show; the
         * Group's transform has already placed the batch in row coordinates.
         */
        override fun draw(batch: Batch, parentAlpha: Float) {
            batch.draw(Assets.getShip(index).getKeyFrame(time, true), x, y, originX, originY,
                    width, height, scaleX, scaleY, rotation)
        }
    }
}
