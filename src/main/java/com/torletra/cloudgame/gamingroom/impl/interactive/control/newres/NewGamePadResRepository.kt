/*
 * Supplies display data for new-style gamepad control buttons from three lazily built maps keyed
 * by the integer type: a drawable selector, an aspect ratio and a height ratio. Each getter is a
 * plain map lookup that returns null for a type without an entry. showDefaultText returns false
 * for six types, and each of those also has a background entry.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control.newres

import com.torletra.cloudgame.gamingroom.impl.R
import com.dornezo.YYT.ECGClientControlGamepadType

object NewGamePadResRepository: INewControlResRepository {

    /**
     * Built on first access, so the drawable ids are only read once a background is actually
     * requested.
     */
    private val backgroundRes by lazy {
        mapOf(
            5 to R.drawable.fig_keyboard_new_lt_selector,
            6 to R.drawable.fig_keyboard_new_lb_selector,
            8 to R.drawable.fig_keyboard_new_rb_selector,
            7 to R.drawable.fig_keyboard_new_lt_selector,
            2 to R.drawable.fig_keyboard_new_ls_selector,
            3 to R.drawable.fig_keyboard_new_ls_selector,
            15 to R.drawable.fig_keyboard_new_gamepad_left_selector,
            16 to R.drawable.fig_keyboard_new_gamepad_right_selector,
            17 to R.drawable.fig_keyboard_new_gamepad_up_selector,
            18 to R.drawable.fig_keyboard_new_gamepad_down_selector,
            9 to R.drawable.fig_gamepad_start_selector,
            10 to R.drawable.fig_gamepad_pause_selector,
        )
    }

    /**
     * Each value is Float division, so 135 / 100f gives 1.35; the Int numerator is promoted, so
     * nothing is truncated to 1.
     */
    private val aspectRatios by lazy {
        mapOf(
            5 to 128 / 100f,
            6 to 135 / 100f,
            8 to 135 / 100f,
            7 to 128 / 100f,
            2 to 143 / 100f,
            3 to 143 / 100f,
            15 to 150 / 100f,
            16 to 150 / 100f,
            17 to 67 / 100f,
            18 to 67 / 100f,
            9 to 150 / 100f,
            10 to 150 / 100f,
        )
    }

    /**
     * Only this map has entries for 0 and ECGClientControlGamepadType.rightStick. With mapOf a
     * repeated key keeps its last value, so if rightStick equals an earlier key, 1.2 replaces that
     * earlier value.
     */
    private val heightRatios by lazy {
        mapOf(
            5 to 0.878f,
            6 to 0.830f,
            8 to 0.830f,
            7 to 0.878f,
            2 to 0.683f,
            3 to 0.684f,
            15 to 0.488f,
            16 to 0.488f,
            17 to 0.732f,
            18 to 0.732f,
            9 to 0.585f,
            10 to 0.585f,
            0 to 1.2F,
            ECGClientControlGamepadType.rightStick to 1.2F,
        )
    }

    /**
     * A type missing from the map yields null, the same as the interface default.
     */
    override fun getBackgroundRes(gamePadType: Int): Int? = backgroundRes[gamePadType]

    override fun getAspectRatios(gamePadType: Int): Float? = aspectRatios[gamePadType]

    override fun getHeightRatios(gamePadType: Int): Float? = heightRatios[gamePadType]

    override fun showDefaultText(gamePadType: Int): Boolean = when (gamePadType) {
        15,
        16,
        17,
        18,
        9,
        10,
        -> false
        else -> true
    }

}
