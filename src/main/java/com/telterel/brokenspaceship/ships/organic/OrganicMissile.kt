/*
 * Models one organic shot that climbs straight up at a fixed rate. It marks itself DEAD once y
 * passes the game height. It draws itself and reports its bounds from the organicBullet image at
 * its current position.
 */
package com.telterel.brokenspaceship.ships.organic

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Rectangle
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.GameSettings
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.world.ItemState

class OrganicMissile(private var x: Float, private var y: Float): IMissile {
    private val speed = 270f
    override var state: ItemState = ItemState.ALIVE
        private set

    override fun destroy() {
        state = ItemState.DEAD
    }

    override fun update(delta: Float) {
        // At 270 units per second, a 0.016 second frame moves it up 4.32.
        y += speed * delta

        if (y > GameSettings.GAME_HEIGHT){
            destroy()
        }
    }

    override fun render(batch: SpriteBatch) {
        batch.draw(Assets.organicBullet, x, y)
    }

    override val rect: Rectangle
       get() = Rectangle(x, y, Assets.organicBullet.width.toFloat(), Assets.organicBullet.height.toFloat())

}
