/*
 * Small asteroid, fastest at 50 plus ship speed; drops small fuel.
 */
package com.telterel.brokenspaceship.world.asteroids

class SmallAsteroid (x: Float, y: Float, shipSpeed: Float) : Asteroid(x, y, 50f, shipSpeed, AsteroidType.SMALL)
