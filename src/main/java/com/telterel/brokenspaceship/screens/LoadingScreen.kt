/*
 * Shows a loading animation while Assets loads in the background. show() starts loading and lines
 * up LENGTH boxes. Each render() bounces them until Assets.isFinished, then builds animations and
 * the skin and switches the game to the menu. Neighbouring boxes start in opposite directions,
 * which produces the wave.
 */
package com.telterel.brokenspaceship.screens

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.utils.DelayedRemovalArray
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.BrokenSpaceshipGame
import com.telterel.brokenspaceship.GameSettings

/**
 * These are top-level constants in the package, so Box reads SPEED from here.
 */
const val LENGTH = 7
const val WIDTH = 288f
const val HEIGHT = 512f

// скорость бегунка загрузки
const val SPEED = 100f

class LoadingScreen(private val game: BrokenSpaceshipGame) : ScreenAdapter() {
    private var boxes: DelayedRemovalArray<Box> = DelayedRemovalArray()
    private var shape: ShapeRenderer = ShapeRenderer()

    private var camera: OrthographicCamera = OrthographicCamera(WIDTH, HEIGHT)
    private var viewport: ExtendViewport = ExtendViewport(WIDTH, HEIGHT, camera)

    override fun show() {
        // load assets
        Assets.load()

        // start is half the row width. Here 7 * 20 / 2 = 70, so box x runs from 144 - 70 = 74 to
        // 194, and the row is centred on WIDTH / 2. Each box starts at y 256 and bounces between
        // 206 and 306.
        val start: Float = (LENGTH * 20f / 2f)
        for (i in 0 until LENGTH) {
            boxes.add(Box(WIDTH / 2f - start + i * 20f, HEIGHT / 2f,
                    20f, 20f, HEIGHT / 2f + 50,
                    HEIGHT / 2f - 50, i % 2 == 0))
        }
    }

    override fun render(delta: Float) {
        if(Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            Gdx.app.exit()
        }

        // After switching to the menu, the rest of this frame still clears the screen and draws
        // the boxes.
        if (Assets.isFinished) {
            Assets.makeAnimations()
            Assets.makeSkin()
            game.loaded()
            game.menu()
        }

        Gdx.gl.glClearColor(GameSettings.BG.R, GameSettings.BG.G, GameSettings.BG.B, GameSettings.BG.A)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        viewport.apply()
        shape.projectionMatrix = camera.combined

        for (box in boxes) {
            box.update(delta)
        }

        for (box in boxes) {
            box.render(shape)
        }
    }

    override fun resize(width: Int, height: Int) {
        viewport.update(width, height, true)
    }

    override fun dispose() {
        shape.dispose()
    }
}
