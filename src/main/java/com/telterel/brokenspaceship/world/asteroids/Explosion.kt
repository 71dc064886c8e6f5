/*
 * Shows an explosion animation for an asteroid size at a fixed point, picking frames by the time
 * summed in update; after 0.24 seconds isDone turns true and render draws nothing.
 */
package com.telterel.brokenspaceship.world.asteroids

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.telterel.brokenspaceship.Assets

class Explosion(var x: Float,
                var y: Float,
                private val type: AsteroidType) {

    private var time = 0f
    var isDone = false


    fun update(delta: Float) {
        time += delta
        isDone = time > 0.24f
    }

    fun render(batch: SpriteBatch) {
        if (isDone)
            return
        batch.draw(Assets.getExplosion(type).getKeyFrame(time), x, y)
    }
}
