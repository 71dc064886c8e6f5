/*
 * Bullet fired by VShip that climbs straight up at a constant speed and marks itself DEAD once
 * above the game height; its rectangle is the bullet texture's size at the current position.
 */
package com.telterel.brokenspaceship.ships.eggs

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Rectangle
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.GameSettings
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.world.ItemState

/**
 * Class which represents shot of V spaceship
 */
class VBullet(private var x: Float, private var y: Float) : IMissile {

    /**
     * Units per second upward, faster than ABullet's 350; 0.1 s moves it 40 units.
     */
    private val speed = 400f
    override var state = ItemState.ALIVE
        private set

    override fun destroy() {
        state = ItemState.DEAD
    }

    override fun update(delta: Float) {
        y += speed * delta
        if (y > GameSettings.GAME_HEIGHT)
            destroy()
    }

    override fun render(batch: SpriteBatch) {
        batch.draw(Assets.vBullet, x, y)
    }

    override val rect: Rectangle
        get() = Rectangle(x, y, Assets.vBullet.width.toFloat(), Assets.vBullet.height.toFloat())
}
