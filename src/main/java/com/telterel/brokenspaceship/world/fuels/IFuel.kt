/*
 * Collectible item with a worth value; destroy marks it collected.
 */
package com.telterel.brokenspaceship.world.fuels

import com.telterel.brokenspaceship.world.GItem

interface IFuel: GItem {
    val value : Float
    fun destroy()
}
