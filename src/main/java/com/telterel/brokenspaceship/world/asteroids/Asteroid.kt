/*
 * Moves an asteroid straight down at its own speed plus the ship's, marks it DEAD once it drops
 * below y 0, and on destroy turns it into a fuel pickup of the matching size at the same spot.
 */
package com.telterel.brokenspaceship.world.asteroids

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Rectangle
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.world.ItemState
import com.telterel.brokenspaceship.world.fuels.BigFuel
import com.telterel.brokenspaceship.world.fuels.IFuel
import com.telterel.brokenspaceship.world.fuels.MediumFuel
import com.telterel.brokenspaceship.world.fuels.SmallFuel

abstract class Asteroid(x: Float,
                        y: Float,
                        private val asteroidSpeed: Float,
                        private val shipSpeed: Float,
                        override val type: AsteroidType): IAsteroid {

    final override var x = x
        private set
    final override var y = y
        private set
    final override var state = ItemState.ALIVE
        private set
    /**
     * Combined fall rate: a small asteroid (50) with ship speed 100 falls 150 units per second, or
     * 3 units for a 0.02 delta.
     */
    private var movementSpeed = asteroidSpeed + shipSpeed


    override fun update(delta: Float) {
        y -= movementSpeed * delta

        if (y < 0)
            state = ItemState.DEAD
    }

    override fun render(batch: SpriteBatch) {
        batch.draw(Assets.getAsteroid(type), x, y)
    }

    override fun destroy(): IFuel {
        state = ItemState.DEAD
        Assets.asteroidExplosionSound.play()
        // The when has no else, so each new AsteroidType needs a branch here; the fuel falls at
        // ship speed only.
        return when (type) {
            AsteroidType.MEDIUM -> MediumFuel(x, y, shipSpeed)
            AsteroidType.SMALL -> SmallFuel(x, y, shipSpeed)
            AsteroidType.BIG -> BigFuel(x, y, shipSpeed)
        }
    }

    override val speed: Float
        get() = asteroidSpeed


    /**
     * A new Rectangle is built on every read from the current position and texture size.
     */
    override val rect: Rectangle
        get() = Rectangle(x, y, Assets.getAsteroid(type).width.toFloat(), Assets.getAsteroid(type).height.toFloat())
}
