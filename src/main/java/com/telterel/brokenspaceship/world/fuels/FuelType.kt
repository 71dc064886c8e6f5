/*
 * Fuel sizes; each picks the pickup texture, while each subclass sets the value.
 */
package com.telterel.brokenspaceship.world.fuels

enum class FuelType {
    SMALL,
    MEDIUM,
    BIG
}
