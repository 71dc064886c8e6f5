/*
 * Lifecycle states; World drops asteroids, missiles and fuels once they are DEAD.
 */
package com.telterel.brokenspaceship.world

enum class ItemState {
    ALIVE, VISIBLE, DEAD
}
