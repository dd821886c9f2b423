/*
 * Maps a free-form input scheme string to an operation type code and a display label; inputLabel
 * relies on resolveOperationType, so the order of the checks there decides both results.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherGame

object TogetherInputHelper {

    fun resolveOperationType(game: TogetherGame?): Int {
        return resolveOperationType(game?.input_scheme)
    }

    /** Returns 0 for keyboard and mouse, 1 for gamepad, 2 for both and -1 when unrecognized. */
    fun resolveOperationType(inputScheme: String?): Int {
        // Trimming and lowercasing come first, so "  Gamepad " matches the same way as "gamepad";
        // null becomes empty.
        val scheme = inputScheme?.trim()?.lowercase().orEmpty()
        return when {
            // Null or blank input counts as gamepad, so inputLabel(null) returns the gamepad
            // label, not null.
            scheme.isEmpty() -> 1
            scheme == "gamepad" || scheme == "pad" || scheme.contains("xinput") ->
                1
            scheme == "keyboard" || scheme == "keyboard_mouse" || scheme == "km" || scheme == "mouse" ->
                0
            // This runs before the combined check, so "keyboard+mouse" resolves to 0 even though
            // it contains "+".
            scheme.contains("keyboard") && !scheme.contains("gamepad") ->
                0
            scheme.contains("keyboard") && scheme.contains("gamepad") ||
                scheme.contains("both") || scheme.contains("+") ->
                2
            scheme.contains("gamepad") -> 1
            else -> -1
        }
    }

    fun inputLabel(inputScheme: String?): String? {
        return when (resolveOperationType(inputScheme)) {
            1 -> "手柄"
            0 -> "键鼠"
            2 -> "键鼠+手柄"
            else -> inputScheme?.takeIf { it.isNotBlank() }
        }
    }
}
