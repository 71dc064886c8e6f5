/*
 * A square that bobs vertically between bottom and top at SPEED and draws itself as a filled
 * rectangle. LoadingScreen calls update and then render for each box on every frame.
 */
package com.telterel.brokenspaceship.screens

import com.badlogic.gdx.graphics.glutils.ShapeRenderer

class Box(
        startX: Float,
        startY: Float,
        private val width: Float,
        private val height: Float,
        private val top: Float,
        private val bottom: Float,
        isUp: Boolean

) {
    private var x = startX
    private var y = startY
    private var speed = if (isUp) SPEED else -SPEED

    fun update(delta: Float) {
        y += speed * delta
        // Bounds are checked after moving, so y can pass a bound by up to speed * delta before the
        // direction reverses.
        if (y < bottom || y > top) {
            speed = -speed
        }
    }

    fun render(shapeRenderer: ShapeRenderer) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled)
        shapeRenderer.setColor(111f / 255f, 184f / 255f, 173f / 255f, 1f)
        shapeRenderer.rect(x, y, width, height)
        shapeRenderer.end()
    }
}
