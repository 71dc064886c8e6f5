/*
 * getNextTime gives the wait before the next asteroid; create builds it.
 */
package com.telterel.brokenspaceship.world.asteroids

interface IAsteroidCreator {

    fun create(distance: Float) : IAsteroid
    fun getNextTime(distance: Float) : Float
}
