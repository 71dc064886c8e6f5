/*
 * Ship variant that fires a single VBullet at most every 0.30 s, with the same speed and fuel
 * settings as AShip.
 */
package com.telterel.brokenspaceship.ships.eggs

import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.ships.Ship

class VShip(startX: Float, startY: Float) :
        Ship(startX, startY, 140f, 300f, 5f, 0.30f) {

    override fun fire(missiles: DelayedRemovalArray<IMissile>) {
        if (timeToFire <= 0) {
            // bullet starts centred on the ship, just below its top edge
            val x = _x + Assets.ship.getKeyFrame(0f, false).regionWidth / 2f - Assets.vBullet.width / 2f
            val y = _y + Assets.ship.getKeyFrame(0f, false).regionHeight - 10f
            missiles.add(VBullet(x, y))
            Assets.fireSound.play()
            // A 0.30 s cooldown allows at most about three shots per second, against four for
            // AShip's 0.25 s.
            timeToFire = fireInterval
        }
    }
}
