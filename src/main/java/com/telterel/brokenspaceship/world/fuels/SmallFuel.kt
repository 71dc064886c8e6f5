/*
 * Small fuel pickup worth 15, falling at the ship speed.
 */
package com.telterel.brokenspaceship.world.fuels

class SmallFuel (x: Float, y: Float, shipSpeed: Float) : Fuel(x, y, 15f, shipSpeed, FuelType.SMALL)
