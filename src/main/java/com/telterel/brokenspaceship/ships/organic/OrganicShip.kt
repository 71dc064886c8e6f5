/*
 * Fires organic shots when timeToFire is at or below zero: one OrganicMissile is added, centred
 * over the first ship frame and 10 below its top edge, the fire sound plays, and the countdown
 * restarts at fireInterval.
 */
package com.telterel.brokenspaceship.ships.organic

import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.ships.Ship

class OrganicShip(startX: Float, startY: Float): Ship(startX, startY, 180f, 200f, 20f, 0.9f) {
    override fun fire(missiles: DelayedRemovalArray<IMissile>) {
        val halfShipWidth = Assets.ship.getKeyFrame(0f, false).regionWidth/2f
        val bulletHalfWidth = (Assets.organicBullet.width) / 2f

        // For example, a 64-wide frame and an 8-wide bullet give 32 - 4 = 28.
        val bulletXOffset = halfShipWidth - bulletHalfWidth
        val bulletYOffset = Assets.ship.getKeyFrame(0f, false).regionHeight - 10f

        if (timeToFire <= 0){
            missiles.add(OrganicMissile(_x + bulletXOffset, _y + bulletYOffset))
            Assets.fireSound.play()
            timeToFire = fireInterval
        }
    }
}
