/*
 * Checks the gameplay rules on real game objects: a bullet breaking an asteroid, fuel filling the
 * tank, the timing of the ship's death, the spawning of asteroid lines and the fighter's rhythm of
 * fire. The @Before touches GlGame.game so that the window and every asset are loaded, and resets
 * the chosen ship to 0. Each test body runs on the game thread through gl. Creator feeds World a
 * fixed queue of asteroids, and list reads World's private collections by reflection.
 */
package com.telterel.brokenspaceship

import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.GlGame.gl
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.ships.simple.SimpleShip
import com.telterel.brokenspaceship.ships.twoguns.FighterShip
import com.telterel.brokenspaceship.world.ItemState
import com.telterel.brokenspaceship.world.World
import com.telterel.brokenspaceship.world.asteroids.AsteroidCreator
import com.telterel.brokenspaceship.world.asteroids.AsteroidType
import com.telterel.brokenspaceship.world.asteroids.BigAsteroid
import com.telterel.brokenspaceship.world.asteroids.Explosion
import com.telterel.brokenspaceship.world.asteroids.IAsteroid
import com.telterel.brokenspaceship.world.asteroids.IAsteroidCreator
import com.telterel.brokenspaceship.world.fuels.BigFuel
import com.telterel.brokenspaceship.world.fuels.IFuel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The rules the play rests on, run with the game's assets loaded. */
class GameRulesTest {
    @Before
    fun loaded() {
        GlGame.game
        Assets.shipIndex = 0
    }

    /** Hands the world the given asteroids, then none for a long while. */
    private class Creator(vararg asteroids: IAsteroid) : IAsteroidCreator {
        /**
         * Queued asteroids come out in the order they were given.
         */
        private val queue = ArrayDeque(asteroids.toList())
        override fun create(distance: Float) = queue.removeFirst()
        /**
         * It answers 0 while asteroids remain, so the world creates them at once, and 100 after
         * that, so create is not called again on an empty queue, where removeFirst would throw.
         */
        override fun getNextTime(distance: Float) = if (queue.isEmpty()) 100f else 0f
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> World.list(name: String) =
            World::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as DelayedRemovalArray<T>

    @Test
    fun `a bullet breaks an asteroid into an explosion and a fuel of its size`() = gl {
        val ship = SimpleShip(200f, 110f)
        // in half a second the ship moves to 270 and its first bullet climbs into this asteroid
        val asteroid = BigAsteroid(275f, 250f, ship.speed)
        val world = World(ship, Creator(asteroid))

        world.update(0.5f)

        assertEquals(ItemState.DEAD, asteroid.state)
        val explosion = world.list<Explosion>("explosions").single()
        assertEquals(asteroid.x to asteroid.y, explosion.x to explosion.y)
        assertTrue(world.list<IFuel>("fuels").single() is BigFuel)
        // Both sides of the collision end: the bullet is DEAD, while the ship is untouched.
        assertEquals(ItemState.DEAD, world.list<IMissile>("missiles").single().state)
        assertEquals(ItemState.ALIVE, ship.state)
    }

    @Test
    fun `fuel fills the tank up to its size and no further`() = gl {
        val ship = SimpleShip(200f, 110f)
        // One second of flight burns fuel, so the tank is below its maximum before the pickup.
        ship.update(1f)
        val fuel = BigFuel(0f, 0f, 0f)

        ship.consume(fuel)
        fuel.destroy()

        // The tank is exactly at its maximum, not above it, after the big fuel.
        assertEquals(ship.maxFuelValue, ship.fuelValue, 0f)
        // A destroyed fuel stays VISIBLE for a while, then turns DEAD within 1.1 s.
        assertEquals(ItemState.VISIBLE, fuel.state)
        fuel.update(1.1f)
        assertEquals(ItemState.DEAD, fuel.state)
    }

    @Test
    fun `an asteroid hit and an empty tank each explode the ship, dead 0,9 s later`() = gl {
        val hit = SimpleShip(200f, 110f)
        // Holding fire for 10 s keeps a bullet from breaking the asteroid before it hits the ship.
        hit.timeToFire = 10f
        val world = World(hit, Creator(BigAsteroid(200f, 70f, hit.speed)))
        world.update(0.01f)

        val empty = SimpleShip(200f, 110f)
        // 10.1 s of flight with no pickup empties the tank.
        empty.update(10.1f)

        for (ship in listOf(hit, empty)) {
            assertEquals(ItemState.VISIBLE, ship.state)
            // 0.85 s keeps the ship VISIBLE, and 0.1 s more, 0.95 s in total, makes it DEAD, which
            // brackets the 0.9 s in the test's name.
            ship.update(0.85f)
            assertEquals(ItemState.VISIBLE, ship.state)
            ship.update(0.1f)
            assertEquals(ItemState.DEAD, ship.state)
        }
    }

    @Test
    fun `after each 200 of distance a line of big asteroids comes at once`() = gl {
        val creator = AsteroidCreator(100f)
        // The first call at 199 may update the creator's state; the second proves that no line
        // comes before 200.
        creator.getNextTime(199f)
        assertTrue(creator.getNextTime(199f) > 0f)

        // Crossing 200 starts the line; getNextTime then answers 0 for as long as asteroids of
        // that line remain.
        creator.getNextTime(201f)
        val line = mutableListOf<IAsteroid>()
        while (creator.getNextTime(201f) == 0f)
            line += creator.create(201f)

        val big = Assets.getAsteroid(AsteroidType.BIG).width.toFloat()
        // Integer division: for example, a width of 64 gives 400 / 64 = 6, then 6 / 2 = 3
        // asteroids.
        assertEquals(400 / Assets.getAsteroid(AsteroidType.BIG).width / 2, line.size)
        assertTrue(line.all { it.type == AsteroidType.BIG && it.x + big <= GameSettings.GAME_WIDTH })
        // The line is handed out from right to left, two widths apart; with 3 asteroids of width
        // 64 the x values are 256, 128 and 0.
        assertEquals(line.indices.map { (line.size - 1 - it) * 2 * big }, line.map { it.x })
        // the next line waits for 400
        assertTrue(creator.getNextTime(399f) > 0f)
    }

    @Test
    fun `the fighter fires in pairs, 0,2 s apart, then waits its interval`() = gl {
        val ship = FighterShip(200f, 110f)
        val missiles = DelayedRemovalArray<IMissile>()
        val fired = mutableListOf<Int>()
        // Elapsed times 0, 0.19, 0.21, 1.41 and 1.47 s, and each shot adds two missiles: the first
        // shot at 0, none at 0.19, the pair's second shot at 0.21, none 1.2 s later, and the next
        // shot by 1.26 s after the pair.
        for (delta in listOf(0f, 0.19f, 0.02f, 1.2f, 0.06f)) {
            ship.update(delta)
            ship.fire(missiles)
            fired += missiles.size
        }
        assertEquals(listOf(2, 2, 4, 4, 6), fired)
    }
}
