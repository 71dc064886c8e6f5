package com.telterel.brokenspaceship

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.telterel.brokenspaceship.screens.MenuScreen
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The real game in a hidden desktop window, joined as the launchers join it; the app drives the
 * frames and the tests post their work to its thread.
 */
object GlGame {
    val highscoreDir = Files.createTempDirectory("images").toFile()
    val shares = mutableListOf<Pair<String, Int>>()
    val game: BrokenSpaceshipGame by lazy {
        val game = BrokenSpaceshipGame(highscoreDir.absolutePath, { path, score -> shares += path to score }, {}, {})
        open(game)
        waitUntil { gl { game.screen is MenuScreen } }
        game
    }

    /** Starts the game in a hidden window; the returned thread runs its frames until it exits. */
    fun open(game: BrokenSpaceshipGame): Thread {
        val window = thread(isDaemon = true) {
            Lwjgl3Application(game, Lwjgl3ApplicationConfiguration().apply {
                setInitialVisible(false)
                setWindowedMode(GameSettings.GAME_WIDTH.toInt(), GameSettings.GAME_HEIGHT.toInt())
            })
        }
        waitUntil { Gdx.app != null }
        return window
    }

    fun <T> gl(work: () -> T): T {
        val result = CompletableFuture<T>()
        Gdx.app.postRunnable {
            try {
                result.complete(work())
            } catch (e: Throwable) {
                result.completeExceptionally(e)
            }
        }
        try {
            return result.get(20, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** A touch on the actor's middle, through whatever stage has the input. */
    fun touch(actor: Actor) = gl {
        val stage = Gdx.input.inputProcessor as Stage
        val point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(Vector2(actor.width / 2, actor.height / 2)))
        stage.touchDown(point.x.toInt(), point.y.toInt(), 0, Input.Buttons.LEFT)
        stage.touchUp(point.x.toInt(), point.y.toInt(), 0, Input.Buttons.LEFT)
    }

    fun stageActors(): List<Actor> = gl { (Gdx.input.inputProcessor as Stage).actors.toList() }
}

