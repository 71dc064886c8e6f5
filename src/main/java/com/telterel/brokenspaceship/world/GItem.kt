/*
 * Common contract for world objects: per-frame update, drawing, collision bounds and a lifecycle
 * state.
 */
package com.telterel.brokenspaceship.world

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Rectangle

interface GItem {
    fun render(batch: SpriteBatch)
    fun update(delta: Float)

    val rect: Rectangle
    val state: ItemState
}
