/*
 * Draws the ship's distance, truncated to an integer, as HUD text near the top-left corner. The
 * text sits 5 units below the viewport's current world height.
 */
package com.telterel.brokenspaceship.screens

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.telterel.brokenspaceship.Assets

class DistanceIndicator(private val viewport: ExtendViewport) {
    var value = 0f

    fun render(batch: SpriteBatch) {
        val font = Assets.HUDFont
        font.setColor(111f / 255f, 184f / 255f, 173f / 255f, 1f)
        font.draw(batch, "DISTANCE: " + value.toInt(), 5f, viewport.worldHeight - 5f)
    }
}
