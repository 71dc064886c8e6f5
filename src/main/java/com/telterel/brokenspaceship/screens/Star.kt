/*
 * Scrolls one star texture downward each frame and draws it; a star dropping below zero respawns
 * above the top.
 */
package com.telterel.brokenspaceship.screens

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.MathUtils
import com.telterel.brokenspaceship.GameSettings

class Star(var x: Float, var y: Float, var texture: Texture) {

    fun update(delta: Float, speed: Float) {
        y -= delta * speed
        if (y < 0) { // star leaves screen
            // Respawns ten units above GAME_HEIGHT at a random x.
            y = GameSettings.GAME_HEIGHT + 10
            x = MathUtils.random(0f, GameSettings.GAME_WIDTH)
        }
    }

    fun render(batch: SpriteBatch) {
        batch.draw(texture, x, y)
    }
}
