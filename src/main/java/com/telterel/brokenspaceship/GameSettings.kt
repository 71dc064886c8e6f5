/*
 * Holds the game's fixed layout sizes, offsets, scales, timings and background colour in one place
 * so screens read the same numbers. Menu and game use different widths.
 */
package com.telterel.brokenspaceship

object GameSettings {
    const val UNFOCUSED_SCALE = 1f
    const val FOCUSED_SCALE = 2f

    const val SHIP_BUTTON_OFFSET_X = 100f
    const val SHIP_BUTTON_OFFSET_Y = 0f

    const val MUSIC_FADE_DURATION = 1f
    const val MUSIC_FADE_SPEED = 1f

    const val LABEL_MARGIN_TOP = 10f
    const val LABEL_SPEED = .2f

    const val TIME_TO_DEATH = 0.9f
    const val FUEL_VALUE_TIME = 1f
    const val FUEL_VALUE_SPEED = 200f

    const val PLAY_BUTTON_OFFSET = 90f
    const val SHIP_FRAME_DURATION = 0.1f
    const val EXPLOSION_FRAME_DURATION = 0.08f
    const val SHIP_MOVE_DURATION = .2f
    const val SHIP_EXPLOSION_FRAME_DURATION = 0.08f

    const val SHIP_IMAGE_OFFSET = 0f

    const val MENU_WIDTH = 360f
    const val MENU_HEIGHT = 640f
    const val GAME_WIDTH = 400f
    /**
     * The only mutable value here; as a public var, other code can reassign it at runtime.
     */
    var GAME_HEIGHT = 640f

    const val PARAMETERS_OFFSET = 140f
    const val PARAMETERS_X = 40f


    const val PANEL_X = 25f
    const val PARAMETERS_INDENT = 35f
    const val PANEL_PADDING = 15f

    const val MENU_BUTTON_WIDTH = 180f
    const val MENU_BUTTON_HEIGHT = 55f
    const val MENU_BUTTON_INDENT = 20f

    /**
     * Background colour as red, green, blue and alpha, each in the 0 to 1 range.
     */
    object BG {
        const val R = 0.019607844f
        const val G = 0.13333334f
        const val B = 0.15294118f
        const val A = 1f
    }
}
