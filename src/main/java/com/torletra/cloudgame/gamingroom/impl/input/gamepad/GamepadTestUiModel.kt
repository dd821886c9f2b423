/*
 * Holds one immutable snapshot of a gamepad's input state: device identity, stick, trigger and hat
 * axis values, pressed keys as text and codes, and raw versus logical key codes.
 */
package com.torletra.cloudgame.gamingroom.impl.input.gamepad

/**
 * As a data class, equality compares every field, so snapshots differing only in
 * lastUpdateUptimeMs are unequal.
 */
data class GamepadTestUiModel(
    val deviceName: String,
    val deviceId: Int,
    val lastUpdateUptimeMs: Long,
    val leftX: Float,
    val leftY: Float,
    val rightX: Float,
    val rightY: Float,
    /** Label naming the axes that drive the right stick. */
    val rightStickAxesLabel: String,
    val leftTrigger: Float,
    val rightTrigger: Float,
    val hatX: Float,
    val hatY: Float,
    val pressedKeysText: String,
    /** Key codes currently pressed. */
    val pressedKeyCodes: Set<Int>,
    val vendorId: Int,
    val productId: Int,
    val source: Int,
    val rawKeyCode: Int,
    val logicalKeyCode: Int,
    val axisSnapshot: String,
)
