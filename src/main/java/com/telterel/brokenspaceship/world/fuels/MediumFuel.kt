/*
 * Medium fuel pickup worth 30, falling at the ship speed.
 */
package com.telterel.brokenspaceship.world.fuels

class MediumFuel (x: Float, y: Float, shipSpeed: Float) : Fuel(x, y, 30f, shipSpeed, FuelType.MEDIUM)
