/*
 * Spawns asteroids at the top edge, mostly of random size at a random x, but each time distance
 * passes the next multiple of 200 it emits a row of big asteroids with zero delay; getNextTime
 * must run before create for a row to start.
 */
package com.telterel.brokenspaceship.world.asteroids

import com.badlogic.gdx.math.MathUtils
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.GameSettings

class AsteroidCreator(private val shipSpeed: Float) : IAsteroidCreator {

    private val lineInterval = 200
    private var lineMode = 0
    private var lineNo = 1

    override fun create(distance: Float): IAsteroid {
        val height = GameSettings.GAME_HEIGHT

        if (lineMode > 0) {
            lineMode -= 2
            // The count drops by 2 first, so a count of 8 places big asteroids at x 6w, 4w, 2w and
            // 0, for texture width w.
            return BigAsteroid(lineMode.toFloat() * Assets.getAsteroid(AsteroidType.BIG).width, height, shipSpeed)
        }

        val width = GameSettings.GAME_WIDTH - Assets.getAsteroid(AsteroidType.BIG).width

        val r = MathUtils.random(0, 100)

        // The inclusive range 0..100 gives 101 outcomes: 51 small, 35 medium, 15 big.
        return when (r) {
            in 0..50 -> SmallAsteroid(MathUtils.random(0f, width), height, shipSpeed)
            in 51..85 -> MediumAsteroid(MathUtils.random(0f, width), height, shipSpeed)
            else -> BigAsteroid(MathUtils.random(0f, width), height, shipSpeed)
        }
    }

    override fun getNextTime(distance: Float): Float {
        if (lineMode > 0) {
            return 0f
        }
        // lineNo rises by one per call, so a large distance jump starts one row at a time.
        if (distance > lineInterval * lineNo) {
            lineNo++
            lineMode = GameSettings.GAME_WIDTH.toInt() / Assets.getAsteroid(AsteroidType.BIG).width
        }
        return MathUtils.random(0f, 1.2f)
    }
}
