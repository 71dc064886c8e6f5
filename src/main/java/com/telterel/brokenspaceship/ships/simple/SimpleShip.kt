/*
 * Fires a single SimpleBullet whenever the timeToFire countdown has reached zero or below. The
 * bullet is centred horizontally on the first ship frame and placed 10 under its top, then the
 * fire sound plays and the countdown resets to fireInterval.
 */
package com.telterel.brokenspaceship.ships.simple

import com.telterel.brokenspaceship.Assets
import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.ships.Ship

class SimpleShip(startX: Float, startY: Float): Ship(startX, startY, 140f, 150f, 15f, 0.65f) {

    override fun fire(missiles: DelayedRemovalArray<IMissile>) {
        if (timeToFire <= 0){
            val bulletXOffset = _x + Assets.ship.getKeyFrame(0f, false).regionWidth/2f - Assets.simpleBullet.width/2f
            val bulletYOffset = _y + Assets.ship.getKeyFrame(0f, false).regionHeight - 10f
            missiles.add(SimpleBullet(bulletXOffset, bulletYOffset))
            Assets.fireSound.play()
            timeToFire = fireInterval
        }
    }
}
