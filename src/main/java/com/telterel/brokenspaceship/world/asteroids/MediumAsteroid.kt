/*
 * Medium asteroid, slowest at 20 plus ship speed; drops medium fuel.
 */
package com.telterel.brokenspaceship.world.asteroids

class MediumAsteroid(x: Float, y: Float, shipSpeed: Float): Asteroid(x, y, 20f, shipSpeed, AsteroidType.MEDIUM)
