/*
 * Fuel pickup that falls at ship speed and becomes DEAD below y 0; destroy marks it VISIBLE and
 * plays a sound, after which it is drawn as a rising Q-prefixed value label until FUEL_VALUE_TIME
 * runs out and it becomes DEAD.
 */
package com.telterel.brokenspaceship.world.fuels

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Rectangle
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.GameSettings
import com.telterel.brokenspaceship.world.ItemState

abstract class Fuel(private var x: Float,
                    private var y: Float,
                    override val value: Float,
                    private var speed: Float,
                    private val type: FuelType): IFuel {

    final override var state = ItemState.ALIVE
        private set
    override val rect: Rectangle
        get() = Rectangle(x, y, Assets.getFuel(type).width.toFloat(), Assets.getFuel(type).height.toFloat())
    private var lifeTime = GameSettings.FUEL_VALUE_TIME

    override fun update(delta: Float) {
        if (state == ItemState.VISIBLE) {
            lifeTime -= delta

            if (lifeTime < 0) {
                state = ItemState.DEAD
            }
            // The label still rises on the update that turns it DEAD.
            y += delta * GameSettings.FUEL_VALUE_SPEED
        } else {
            y -= speed * delta
            if (y < 0)
                state = ItemState.DEAD
        }
    }

    override fun render(batch: SpriteBatch) {
        if (state == ItemState.VISIBLE) {
           // setColor takes channels in the range 0 to 1, hence the division by 255.
           Assets.fuelFont.setColor(111 / 255f, 184 / 255f, 173 / 255f, 1f)
           // toInt truncates, so a value of 15f prints Q15.
           Assets.fuelFont.draw(batch, "Q${value.toInt()}", x, y)
        } else if (state == ItemState.ALIVE) {
            batch.draw(Assets.getFuel(type), x, y)
        }
    }

    override fun destroy() {
        state = ItemState.VISIBLE
        Assets.fuelConsumingSound.play()
    }

}
