/*
 * Creates a fixed set of stars at random positions across the game area, then moves every star at
 * one shared speed and draws them in list order.
 */
package com.telterel.brokenspaceship.screens

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.GameSettings

class StarsBackground {

    private val STARS_NUMBER = 33
    private val SPEED = 23f

    /**
     * Stars are never removed here, so the array is filled only once, in init.
     */
    private var stars = DelayedRemovalArray<Star>()

    init {
        for (i in 0 until STARS_NUMBER)
            stars.add(Star(MathUtils.random(0f, GameSettings.GAME_WIDTH),
                    MathUtils.random(0f, GameSettings.GAME_HEIGHT),
                    Assets.getStar()))
    }

    fun update(delta: Float) {
        for (star in stars)
            star.update(delta, SPEED)
    }

    fun render(batch: SpriteBatch) {
        for (star in stars)
            star.render(batch)
    }
}
