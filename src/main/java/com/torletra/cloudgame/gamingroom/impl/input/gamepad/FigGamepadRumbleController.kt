package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.os.Build
import android.os.VibrationEffect
import android.view.InputDevice
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * Drives a physical gamepad's motors from the cloud's motor levels (0..255).
 */
object FigGamepadRumbleController {
    private const val TAG = "FigGamepadRumbleController"

    /**
     * One rumble lasts this long unless a new level or a cancel comes first.
     */
    private const val RUMBLE_MS = 1000L

    /**
     * Both motors 0 stops the rumble; otherwise the stronger motor sets the amplitude.
     */
    fun vibrate(device: InputDevice, leftMotor: Int, rightMotor: Int) {
        val amplitude = maxOf(leftMotor, rightMotor).coerceIn(0, 255)
        val vibrator = device.vibrator
        if (!vibrator.hasVibrator()) {
            FigLogManager.info(TAG, "vibrate skipped, no vibrator deviceId=${device.id}")
            return
        }
        if (amplitude == 0) {
            vibrator.cancel()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(RUMBLE_MS, amplitude))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(RUMBLE_MS)
        }
    }

    fun cancel(deviceId: Int) {
        InputDevice.getDevice(deviceId)?.vibrator?.cancel()
    }
}
