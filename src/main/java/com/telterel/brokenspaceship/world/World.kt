/*
 * Drives one scene: update moves the ship, lets it fire into the missile list, steps and prunes
 * asteroids, fuels, missiles and explosions, and spawns asteroids on a timer tied to ship
 * distance. It then resolves hits and fuel pickups. render draws the ship, missiles, asteroids,
 * fuels and then explosions, so each later group appears over the earlier ones, and touch flips
 * the ship.
 */
package com.telterel.brokenspaceship.world

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.ships.IShip
import com.telterel.brokenspaceship.world.asteroids.Explosion
import com.telterel.brokenspaceship.world.asteroids.IAsteroid
import com.telterel.brokenspaceship.world.asteroids.IAsteroidCreator
import com.telterel.brokenspaceship.world.fuels.IFuel

class World (private var ship: IShip, private val asteroidCreator: IAsteroidCreator) {
    private var timeToCreateAsteroid = 0f
    private var asteroids = DelayedRemovalArray<IAsteroid>()
    private var missiles = DelayedRemovalArray<IMissile>()
    private var fuels = DelayedRemovalArray<IFuel>()
    private var explosions = DelayedRemovalArray<Explosion>()

    fun update(delta: Float) {
        ship.update(delta)
        ship.fire(missiles)

        // begin and end defer the removeValue calls until end(), so removing items inside the loop
        // does not disturb the iteration.
        asteroids.begin()
        for (a in asteroids) {
            a.update(delta)
            if (a.state == ItemState.DEAD) {
                asteroids.removeValue(a, false)
            }
        }
        asteroids.end()

        // The timer is reset rather than added to, so one asteroid spawns per update when the next
        // gap is positive. Because it starts at 0, the first update spawns one straight away.
        timeToCreateAsteroid -= delta
        while (timeToCreateAsteroid <= 0) {
            asteroids.add(asteroidCreator.create(ship.distance))
            timeToCreateAsteroid = timeToNextAsteroid
        }

        fuels.begin()
        for (f in fuels) {
            f.update(delta)
            if (f.state == ItemState.DEAD) {
                fuels.removeValue(f, false)
            }
        }
        fuels.end()

        missiles.begin()
        for (m in missiles) {
            m.update(delta)
            if (m.state == ItemState.DEAD) {
                missiles.removeValue(m, false)
            }
        }
        missiles.end()

        explosions.begin()
        for (e in explosions) {
            e.update(delta)
            if (e.isDone) {
                explosions.removeValue(e, false)
            }
        }
        explosions.end()

        // Each live missile stops at its first overlapping live asteroid. An explosion is added at
        // the asteroid, the value its destroy returns goes into fuels, and the missile is
        // destroyed. The asteroid filter is rebuilt for every missile. For the missile types here,
        // destroy marks the missile DEAD, so it is removed on the next update.
        for (m in missiles.filter {it.state == ItemState.ALIVE}) {
            for (a in asteroids.filter { it.state === ItemState.ALIVE }) {
                if (m.rect.overlaps(a.rect)) {
                    explosions.add(Explosion(a.x, a.y, a.type))
                    fuels.add(a.destroy())
                    m.destroy()
                    break
                }
            }
        }

        // The ship state is read once, so several asteroids can hit in one frame, and fuel is
        // still collected in the same frame the ship is destroyed.
        if (ship.state == ItemState.ALIVE) {
            for (a in asteroids.filter { it.state === ItemState.ALIVE }) {
                if (ship.rect.overlaps(a.rect)) {
                    explosions.add(Explosion(a.x, a.y, a.type))
                    a.destroy()
                    ship.destroy()
                }
            }

            for (f in fuels.filter { it.state === ItemState.ALIVE }) {
                if (ship.rect.overlaps(f.rect)) {
                    ship.consume(f)
                    f.destroy()
                }
            }
        }
    }

    fun render(batch: SpriteBatch) {
        ship.render(batch)

        for (m in missiles) {
            m.render(batch)
        }

        for (a in asteroids) {
            a.render(batch)
        }

        for (f in fuels) {
            f.render(batch)
        }

        for (e in explosions) {
            e.render(batch)
        }
    }

    fun touch() {
        ship.flip()
    }

    /**
     * Computed on each read, so the gap follows the ship's current distance.
     */
    private val timeToNextAsteroid: Float
        get() = asteroidCreator.getNextTime(ship.distance)
}
