/*
 * Falling asteroid whose destroy returns the fuel it leaves; speed excludes the ship's speed.
 */
package com.telterel.brokenspaceship.world.asteroids

import com.telterel.brokenspaceship.world.GItem
import com.telterel.brokenspaceship.world.fuels.IFuel

interface IAsteroid : GItem {
    val x: Float
    val y: Float
    val speed: Float
    val type: AsteroidType
    fun destroy(): IFuel
}
