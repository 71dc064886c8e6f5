/*
 * Big fuel pickup worth 50, falling at the ship speed.
 */
package com.telterel.brokenspaceship.world.fuels

class BigFuel (x: Float, y: Float, shipSpeed: Float) : Fuel(x, y, 50f, shipSpeed, FuelType.BIG)
