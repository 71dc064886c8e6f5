/*
 * Fires two PairMissiles side by side on each volley and alternates the wait between a short 0.2
 * second gap and the full fireInterval, so shots come in quick double bursts.
 */
package com.telterel.brokenspaceship.ships.twoguns

import com.badlogic.gdx.utils.DelayedRemovalArray
import com.telterel.brokenspaceship.Assets
import com.telterel.brokenspaceship.ships.IMissile
import com.telterel.brokenspaceship.ships.Ship

class FighterShip(startX: Float, startY: Float): Ship(startX, startY, 170f, 300f, 29f, 1.25f) {
    private var isFirstShot = true
    private val shortInterval = 0.2f

    override fun fire(missiles: DelayedRemovalArray<IMissile>) {
        if (timeToFire <= 0){
            missiles.add(PairMissile(_x + 3f, _y + 10f))
            missiles.add(PairMissile(_x + 20f, _y + 10f))
            Assets.fireSound.play()
            // The first volley waits 0.2, the next waits fireInterval, and then the pattern
            // repeats.
            timeToFire = if (isFirstShot) shortInterval else fireInterval
            isFirstShot = !isFirstShot
        }
    }
}
