package com.telterel.brokenspaceship

import com.badlogic.gdx.Gdx
import com.telterel.brokenspaceship.screens.LoadingScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The real game in a window (and so a JVM) of its own, left while the loading screen still shows. */
class LoadingExitTest {
    @Test
    fun `leaving while it still loads closes the game without an exception`() {
        var failure: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failure = e }
        val game = BrokenSpaceshipGame(GlGame.highscoreDir.absolutePath, { _, _ -> }, {}, {})
        val window = GlGame.open(game)
        var loading = false
        Gdx.app.postRunnable {
            loading = game.screen is LoadingScreen
            Gdx.app.exit()
        }
        window.join(20_000)

        assertFalse(window.isAlive)
        assertTrue(loading)
        assertNull(failure)
    }
}
