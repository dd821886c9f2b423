/*
 * Provides a short haptic click that a user switch can turn off. The switch is stored in Config
 * under key_vibration_switch. init reads the switch (default on) and the Vibrator once, on first
 * access to the object, so FigLifecycleManager.mContext must be set by then. setVibrationValue
 * updates the switch in memory and in storage.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.dornezo.mtp.utils.Config

object FigVibrationUtils {
    private const val KEY_VIBRATION_SWITCH: String = "key_vibration_switch"

    @Volatile
    private var mVibration: Boolean = true
    private var mVibrator: Vibrator? = null

    init {
        mVibration = Config.getInstance(FigLifecycleManager.mContext).getBoolean(KEY_VIBRATION_SWITCH, true)
        mVibrator = FigLifecycleManager.mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    @Synchronized
    fun getVibrationValue(): Boolean {
        return mVibration;
    }

    @Synchronized
    fun setVibrationValue(switchValue: Boolean) {
        mVibration = switchValue
        Config.getInstance(FigLifecycleManager.mContext).setBoolean(KEY_VIBRATION_SWITCH, switchValue)
    }

    @Synchronized
    fun vibrate() {
        if (!mVibration) {
            return
        }

        // From API 29 the predefined click effect is used; older versions use a plain 16 ms
        // vibration instead.
        if (Build.VERSION.SDK_INT >= 29) {
            val vibrationEffect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
            mVibrator?.vibrate(vibrationEffect)
        } else {
            mVibrator?.vibrate(16)
        }
    }
}
