package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent

/**
 * Collects the gamepad test page's input: the keys held and the last axis values of the device
 * that sent them, and hands a [GamepadTestUiModel] snapshot to the listener after each event.
 */
object FigGamepadTestController {

    fun interface Listener {
        fun onGamepadTestUpdate(model: GamepadTestUiModel)
    }

    private var listener: Listener? = null
    private val pressedKeys = linkedSetOf<Int>()
    private var device: InputDevice? = null
    private var deviceId = -1
    private var source = 0
    private var rawKeyCode = 0
    private var logicalKeyCode = 0
    private val axes = FloatArray(8)
    private var rightStickAxesLabel = "RX/RY"

    @Synchronized
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @Synchronized
    fun reset() {
        pressedKeys.clear()
        device = null
        deviceId = -1
        source = 0
        rawKeyCode = 0
        logicalKeyCode = 0
        axes.fill(0f)
        rightStickAxesLabel = "RX/RY"
    }

    /** A key goes down or up; the key code is the one the device's server map gives, as in the room. */
    fun onKeyEvent(event: KeyEvent) {
        val model = synchronized(this) {
            takeDevice(event.device, event.deviceId, event.source)
            rawKeyCode = event.keyCode
            logicalKeyCode = FigGamePadKeyMapper.transKeyCode(event.keyCode, event)
            when (event.action) {
                KeyEvent.ACTION_DOWN -> pressedKeys.add(logicalKeyCode)
                KeyEvent.ACTION_UP -> pressedKeys.remove(logicalKeyCode)
            }
            snapshot()
        }
        listener?.onGamepadTestUpdate(model)
    }

    /** Sticks, triggers and the hat; the right stick is read from RX/RY when the device has them, else Z/RZ. */
    fun onMotionEvent(event: MotionEvent) {
        val model = synchronized(this) {
            takeDevice(event.device, event.deviceId, event.source)
            val d = event.device
            val rxRy = d != null && d.getMotionRange(MotionEvent.AXIS_RX, event.source) != null &&
                d.getMotionRange(MotionEvent.AXIS_RY, event.source) != null
            rightStickAxesLabel = if (rxRy) "RX/RY" else "Z/RZ"
            axes[0] = event.getAxisValue(MotionEvent.AXIS_X)
            axes[1] = event.getAxisValue(MotionEvent.AXIS_Y)
            axes[2] = event.getAxisValue(if (rxRy) MotionEvent.AXIS_RX else MotionEvent.AXIS_Z)
            axes[3] = event.getAxisValue(if (rxRy) MotionEvent.AXIS_RY else MotionEvent.AXIS_RZ)
            axes[4] = trigger(event, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_BRAKE)
            axes[5] = trigger(event, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_GAS)
            axes[6] = event.getAxisValue(MotionEvent.AXIS_HAT_X)
            axes[7] = event.getAxisValue(MotionEvent.AXIS_HAT_Y)
            snapshot()
        }
        listener?.onGamepadTestUpdate(model)
    }

    private fun trigger(event: MotionEvent, axis: Int, fallback: Int): Float {
        val value = event.getAxisValue(axis)
        return (if (value == 0f) event.getAxisValue(fallback) else value).coerceIn(0f, 1f)
    }

    private fun keyName(keyCode: Int): String = when (keyCode) {
        KeyEvent.KEYCODE_BUTTON_A -> "A"
        KeyEvent.KEYCODE_BUTTON_B -> "B"
        KeyEvent.KEYCODE_BUTTON_X -> "X"
        KeyEvent.KEYCODE_BUTTON_Y -> "Y"
        KeyEvent.KEYCODE_BUTTON_L1 -> "LB"
        KeyEvent.KEYCODE_BUTTON_R1 -> "RB"
        KeyEvent.KEYCODE_BUTTON_L2 -> "LT"
        KeyEvent.KEYCODE_BUTTON_R2 -> "RT"
        KeyEvent.KEYCODE_BUTTON_THUMBL -> "LS"
        KeyEvent.KEYCODE_BUTTON_THUMBR -> "RS"
        KeyEvent.KEYCODE_BUTTON_START -> "START"
        KeyEvent.KEYCODE_BUTTON_SELECT -> "SELECT"
        KeyEvent.KEYCODE_BUTTON_MODE -> "HOME"
        KeyEvent.KEYCODE_DPAD_UP -> "UP"
        KeyEvent.KEYCODE_DPAD_DOWN -> "DOWN"
        KeyEvent.KEYCODE_DPAD_LEFT -> "LEFT"
        KeyEvent.KEYCODE_DPAD_RIGHT -> "RIGHT"
        else -> KeyEvent.keyCodeToString(keyCode).removePrefix("KEYCODE_")
    }

    private fun takeDevice(d: InputDevice?, id: Int, src: Int) {
        if (id != deviceId) {
            pressedKeys.clear()
            axes.fill(0f)
        }
        device = d
        deviceId = id
        source = src
    }

    private fun snapshot(): GamepadTestUiModel {
        val d = device
        return GamepadTestUiModel(
            deviceName = d?.name ?: "",
            deviceId = deviceId,
            lastUpdateUptimeMs = SystemClock.uptimeMillis(),
            leftX = axes[0], leftY = axes[1], rightX = axes[2], rightY = axes[3],
            rightStickAxesLabel = rightStickAxesLabel,
            leftTrigger = axes[4], rightTrigger = axes[5], hatX = axes[6], hatY = axes[7],
            pressedKeysText = pressedKeys.joinToString(" ") { keyName(it) },
            pressedKeyCodes = pressedKeys.toSet(),
            vendorId = d?.vendorId ?: 0,
            productId = d?.productId ?: 0,
            source = source,
            rawKeyCode = rawKeyCode,
            logicalKeyCode = logicalKeyCode,
            axisSnapshot = "x=${axes[0]} y=${axes[1]} r=${axes[2]},${axes[3]} lt=${axes[4]} rt=${axes[5]} hat=${axes[6]},${axes[7]}",
        )
    }
}
