/*
 * A simple bullet moves only upward, at 270 units per second scaled by the frame delta. It turns
 * DEAD after rising past GameSettings.GAME_HEIGHT, and it uses the simpleBullet image both for
 * drawing and for its bounds.
 */
package com.telterel.brokenspaceship.ships.simple

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Rectangle
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.GameSettings
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.world.ItemState

class SimpleBullet(private var x: Float, private var y: Float): IMissile {
    private val speed = 270f
    override var state: ItemState = ItemState.ALIVE
        private set

    override fun destroy() {
        state = ItemState.DEAD
    }

    override fun update(delta: Float) {
        y += speed * delta

        if (y > GameSettings.GAME_HEIGHT){
            destroy()
        }
    }

    override fun render(batch: SpriteBatch) {
        batch.draw(Assets.simpleBullet, x, y)
    }

    /**
     * A new Rectangle is built on each read, so collision checks see the current position.
     */
    override val rect: Rectangle
       get() = Rectangle(x, y, Assets.simpleBullet.width.toFloat(), Assets.simpleBullet.height.toFloat())

}
