/*
 * Ship variant that fires a pair of ABullets at most every 0.25 s; its 300 fuel burns at 5 per
 * second, lasting 60 s without refuelling.
 */
package com.telterel.brokenspaceship.ships.eggs

import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.ships.Ship

class AShip(startX: Float, startY: Float) :
        Ship(startX, startY, 140f, 300f, 5f, 0.25f) {


    override fun fire(missiles: DelayedRemovalArray<IMissile>) {
        if (timeToFire <= 0) {
            missiles.add(ABullet(_x + 2, _y + 18))
            missiles.add(ABullet(_x + 19, _y + 18))
            Assets.fireSound.play()
            // Restarts the cooldown that Ship.update counts down.
            timeToFire = fireInterval
        }
    }
}
