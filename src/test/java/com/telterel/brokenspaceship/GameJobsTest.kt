/*
 * Drives the whole game through GlGame's hidden window. Each test starts from the menu, touches
 * actors on the stage that holds the input, and reads screens and ships on the game thread through
 * gl. The helpers find buttons by their label, read PlayScreen's private ship by reflection, fly
 * until the death dialog appears, and feed key events into the LWJGL3 input as the window would.
 * Every test shares one game instance and Assets.shipIndex, so the @Before return to the menu is
 * what lets the tests run in any order.
 */
package com.telterel.brokenspaceship

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.telterel.brokenspaceship.GlGame.game
import com.telterel.brokenspaceship.GlGame.gl
import com.telterel.brokenspaceship.GlGame.stageActors
import com.telterel.brokenspaceship.GlGame.touch
import com.telterel.brokenspaceship.GlGame.waitUntil
import com.telterel.brokenspaceship.screens.MenuScreen
import com.telterel.brokenspaceship.screens.PlayScreen
import com.telterel.brokenspaceship.ships.IShip
import com.telterel.brokenspaceship.ships.organic.OrganicShip
import com.telterel.brokenspaceship.world.ItemState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.File
import org.lwjgl.glfw.GLFW

class GameJobsTest {
    @Before
    fun toMenu() {
        // The first access opens the window and blocks until the menu shows.
        val game = GlGame.game
        gl { game.menu() }
    }

    /**
     * first throws if no button on the current input stage has this label.
     */
    private fun button(text: String) = stageActors().filterIsInstance<TextButton>().first { it.text.toString() == text }

    private fun playShip(): IShip = gl {
        // The private field "ship" is read from game.screen, which must be a PlayScreen by then,
        // or get throws.
        val field = PlayScreen::class.java.getDeclaredField("ship").apply { isAccessible = true }
        field.get(game.screen) as IShip
    }

    /** Plays with the chosen ship and lets it crash: the dialog is then the input. */
    private fun playToDeath(): IShip {
        touch(button("PLAY"))
        val ship = playShip()
        // destroy only starts the ship's end; later frames make it DEAD, so the next line polls.
        gl { ship.destroy() }
        waitUntil { gl { ship.state == ItemState.DEAD } }
        // The death dialog counts as showing once its SHARE button is among the actors of the
        // stage that has the input.
        waitUntil { stageActors().any { it is TextButton && it.text.toString() == "SHARE" } }
        return ship
    }

    /** A press and release of the key, as the window hands it on; the next frame sees it. */
    private fun press(key: Int) = gl {
        // Looks up the GLFW key callback, whose parameters are window, key, scancode, action and
        // mods; the window handle 0 is never read here.
        val callback = DefaultLwjgl3Input::class.java.getDeclaredMethod("keyCallback", Long::class.java,
                Int::class.java, Int::class.java, Int::class.java, Int::class.java).apply { isAccessible = true }
        // The press and the release arrive in one runnable, and isKeyJustPressed in the next
        // frame's render still reports the key.
        for (action in listOf(GLFW.GLFW_PRESS, GLFW.GLFW_RELEASE))
            callback.invoke(Gdx.input, 0L, key, 0, action, 0)
    }

    @Test
    fun `loading ends on the menu`() {
        // GlGame waits for the menu after the loading screen, with every asset loaded
        assertTrue(gl { game.screen } is MenuScreen)
    }

    @Test
    fun `the ship chosen on the menu is the one that flies`() {
        // The ship row is the only group with five children.
        val row = stageActors().filterIsInstance<Group>().first { it.children.size == 5 }
        // Touching the second ship runs select(1) through its click listener.
        touch(row.children[1])
        assertEquals(1, Assets.shipIndex)

        touch(button("PLAY"))

        assertTrue(gl { game.screen } is PlayScreen)
        // Index 1 flies as OrganicShip.
        assertTrue(playShip() is OrganicShip)
        // play polls the input: no menu button answers it
        assertNull(gl { Gdx.input.inputProcessor })
    }

    @Test
    fun `share saves the dialog as a png and hands on its path and the distance`() {
        val ship = playToDeath()
        // Earlier tests may already have shared, so the list starts empty to make single()
        // meaningful.
        GlGame.shares.clear()

        touch(button("SHARE"))

        val (path, score) = GlGame.shares.single()
        // The score is the distance cut to an Int.
        assertEquals(ship.distance.toInt(), score)
        val image = File(path)
        assertEquals(GlGame.highscoreDir, image.parentFile)
        assertTrue(image.name.matches(Regex("highscore_\\d+\\.png")))
        assertTrue(image.length() > 0)
    }

    @Test
    fun `restart goes back to the menu`() {
        playToDeath()

        touch(button("RESTART"))

        assertTrue(gl { game.screen } is MenuScreen)
    }

    @Test
    fun `esc on the dialog goes back to a menu that answers`() {
        playToDeath()

        press(GLFW.GLFW_KEY_ESCAPE)
        // Escape is read in a later frame, so the test polls for the screen change.
        waitUntil { gl { game.screen } is MenuScreen }

        // A working PLAY touch proves that the new menu's stage took the input.
        touch(button("PLAY"))
        assertTrue(gl { game.screen } is PlayScreen)
    }
}
