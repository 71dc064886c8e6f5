/*
 * Bullet fired by AShip that climbs straight up at a constant speed and marks itself DEAD once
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
 * Class which represents shot of A spaceship
 */
class ABullet(private var x: Float, private var y: Float) : IMissile {

    /**
     * Units per second upward, e.g. 0.1 s moves it 35 units.
     */
    private val speed = 350f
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
        batch.draw(Assets.aBullet, x, y)
    }

    override val rect: Rectangle
        get() = Rectangle(x, y, Assets.aBullet.width.toFloat(), Assets.aBullet.height.toFloat())
}
