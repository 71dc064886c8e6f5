/*
 * A game item fired by ships that can be destroyed on demand.
 */
package com.telterel.brokenspaceship.ships

import com.telterel.brokenspaceship.world.GItem

interface IMissile: GItem {
    fun destroy()
}
