/*
 * Draws a fuel bar just below the ship. It stacks three filled rectangles in one ShapeRenderer
 * pass: a border, a dark background strip inside it, and a fill strip whose width scales with
 * inPercent. Drawing reads only inPercent, which PlayScreen sets each frame as fuelValue /
 * maxFuelValue.
 */
package com.telterel.brokenspaceship.screens

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShapeRenderer

class FuelIndicator {
    private val borderColor: Color = Color(29f / 255f, 103f / 255f, 99f / 255f, 1f)
    private val fillColor: Color = Color(161f / 255f, 1f, 225f / 255f, 1f)
    private val bgColor: Color = Color(5f / 255f, 34f / 255f, 39f / 255f, 1f)

    private val borderWidth: Float = 2f
    private val fillHeight: Float = 5f

    // offset от корабля
    private val offset: Float = 5f
    // выступ шкалы за края корабля
    private val padding: Float = 7f

    var value: Float = 0f
    var inPercent: Float = 0f

    fun render(shapeRenderer: ShapeRenderer, shipX: Float, shipY: Float, shipWidth: Float) {
        val w: Float = shipWidth + 2 * padding
        val h: Float = fillHeight + 2 * borderWidth

        val x: Float = shipX - padding
        // The bar's top edge sits offset below shipY. With h = 5 + 2 * 2 = 9, y = shipY - 14.
        val y: Float = shipY - h - offset

        // inPercent is used as a 0..1 fraction and nothing clamps it. For example, shipWidth 30
        // gives w = 44 and an inner width of 40, so inPercent 0.5 draws a 20-unit fill.
        val fillWidth: Float = (w - 2 * borderWidth) * inPercent

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled)
        shapeRenderer.color = borderColor
        shapeRenderer.rect(x, y, w, h)

        shapeRenderer.color = bgColor
        shapeRenderer.rect(x + borderWidth, y + borderWidth, w - 2 * borderWidth, fillHeight)

        shapeRenderer.color = fillColor
        shapeRenderer.rect(x + borderWidth, y + borderWidth, fillWidth, fillHeight)

        shapeRenderer.end()
    }
}
