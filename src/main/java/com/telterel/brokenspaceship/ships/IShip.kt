/*
 * Exposes a ship's position, speed, distance and fuel, and the actions applied to it: firing into
 * a shared missile list, flipping, resetting, exploding, dying and refuelling.
 */
package com.telterel.brokenspaceship.ships

import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.world.GItem
import com.telterel.brokenspaceship.world.fuels.IFuel

interface IShip: GItem {
    val x: Float
    val y: Float
    val speed: Float
    val distance: Float
    val maxFuelValue: Float
    val fuelValue: Float
    val width: Float

    fun fire(missiles: DelayedRemovalArray<IMissile>)

    fun flip()

    fun reset()

    fun destroy()

    fun die()

    fun consume(fuel: IFuel)
}
