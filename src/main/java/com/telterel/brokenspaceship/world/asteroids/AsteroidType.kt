/*
 * Asteroid sizes; each sets the texture, explosion and dropped fuel.
 */
package com.telterel.brokenspaceship.world.asteroids

enum class AsteroidType {
    SMALL,
    MEDIUM,
    BIG
}
