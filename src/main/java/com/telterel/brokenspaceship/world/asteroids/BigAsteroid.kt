/*
 * Big asteroid falling at 30 plus ship speed; drops big fuel.
 */
package com.telterel.brokenspaceship.world.asteroids

class BigAsteroid (x: Float, y: Float, shipSpeed: Float) : Asteroid(x, y, 30f, shipSpeed, AsteroidType.BIG)
