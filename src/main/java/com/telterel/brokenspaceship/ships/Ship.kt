/*
 * Base for ships that move sideways, burn fuel and count distance. update drives it: while ALIVE
 * it lowers the fire cooldown, burns fuel, moves and clamps x and adds distance. Running out of
 * fuel calls destroy, which plays the explosion in state VISIBLE, and after TIME_TO_DEATH seconds
 * die sets DEAD. reset restores the start values.
 */
package com.telterel.brokenspaceship.ships

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.GameSettings
import com.telterel.brokenspaceship.world.ItemState
import com.telterel.brokenspaceship.world.fuels.IFuel

/**
 * Parent class for all ships. Override fire function.
 */
abstract class Ship(private val startX: Float, private val startY: Float,
                    speed: Float, maxFuelValue: Float, fuelConsumption: Float,
                    val fireInterval: Float)
    : IShip {

    final override var distance = 0f
        private set
    /**
     * Seconds in the current state; it picks animation frames and times the explosion.
     */
    private var time = 0f

    var _x = startX
    var _y = startY
    private var xSpeed = speed
    /**
     * Distance grows at 9% of the base speed whatever the flip direction, e.g. a speed of 140
     * gives 12.6 per second.
     */
    private var ySpeed = speed * 0.09f
    private val speedRatio = 0.7f
    /**
     * Fire cooldown in seconds, lowered only while ALIVE; subclasses shoot when it is at or below
     * zero.
     */
    var timeToFire = 0f
    private val fuelConsumption = fuelConsumption // per second


    final override var fuelValue = maxFuelValue
        private set
    final override var state = ItemState.ALIVE
        private set

    override val maxFuelValue = maxFuelValue
    /**
     * Reports 70% of the signed horizontal speed, so it is negative after an odd number of flips.
     */
    override val speed: Float
        get() = xSpeed * speedRatio
    override val x: Float
        get() = _x
    override val y: Float
        get() = _y

    override val width: Float
        get() = Assets.ship.getKeyFrame(0f, false).regionWidth.toFloat()

    override val rect: Rectangle
        get() = Rectangle(_x, _y, Assets.ship.getKeyFrame(0f, false).regionWidth.toFloat(),
                Assets.ship.getKeyFrame(0f, false).regionHeight.toFloat())

    override fun reset() {
        time = 0f
        _x = startX
        _y = startY
        distance = 0f
        state = ItemState.ALIVE
        fuelValue = maxFuelValue
    }

    override fun flip() {
        xSpeed = -xSpeed
    }

    override fun destroy() {
        time = 0f
        state = ItemState.VISIBLE
        Assets.shipExplosionSound.play()
    }

    override fun die() {
        state = ItemState.DEAD
    }

    override fun consume(fuel: IFuel) {
        fuelValue = Math.min(fuelValue + fuel.value, maxFuelValue)
    }

    override fun update(delta: Float) {
        time += delta
        if (state == ItemState.VISIBLE && time > GameSettings.TIME_TO_DEATH)
            die()

        if (state == ItemState.ALIVE) {
            timeToFire -= delta
            fuelValue -= fuelConsumption * delta
            _x += xSpeed * delta
            _x = Math.max(0f, _x)
            // Clamped so the sprite stays between 0 and GAME_WIDTH minus its frame width.
            _x = Math.min(_x, GameSettings.GAME_WIDTH - Assets.ship.getKeyFrame(time, true).regionWidth)
            distance += ySpeed * delta
        }

        // Checked after moving, so the frame that empties the tank still moves the ship.
        if (fuelValue <= 0 && state == ItemState.ALIVE)
            destroy()
    }

    /**
     * Each ship type defines its own shot.
     */
    override abstract fun fire(missiles: DelayedRemovalArray<IMissile>)

    override fun render(batch: SpriteBatch) {
        if (state == ItemState.ALIVE)
            batch.draw(Assets.ship.getKeyFrame(time, true), _x, _y)
        else
            batch.draw(Assets.shipExplosion.getKeyFrame(time, false), _x, _y)
    }
}
