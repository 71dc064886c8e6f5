/*
 * A PairMissile rises at 300 units per second, faster than the other shots, and becomes DEAD once
 * it is above the game height. It draws and measures itself with the gunBullet image.
 */
package com.telterel.brokenspaceship.ships.twoguns

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Rectangle
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.GameSettings
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.world.ItemState

class PairMissile(private var x: Float, private var y: Float): IMissile {
    private val speed = 300f
    override var state: ItemState = ItemState.ALIVE
        private set

    override fun destroy() {
        state = ItemState.DEAD
    }

    override fun update(delta: Float) {
        y += speed * delta

        // Only the top edge is checked, because the positive speed only ever raises y.
        if (y > GameSettings.GAME_HEIGHT){
            destroy()
        }
    }

    override fun render(batch: SpriteBatch) {
        batch.draw(Assets.gunBullet, x, y)
    }

    override val rect: Rectangle
       get() = Rectangle(x, y, Assets.gunBullet.width.toFloat(), Assets.gunBullet.height.toFloat())

}
