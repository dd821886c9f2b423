/*
 * Shows and dismisses the speed-test dialog and the unstable-network dialog on the activity at the
 * top of FigLifecycleManager's stack. Each operation acts only when that activity is a
 * FragmentActivity that is not finishing. Dialogs are looked up by their TAG and created only when
 * none exists, so repeated show calls do not add duplicates. showUnstableFragment also records the
 * launch arguments in mStartUpArgs before showing its dialog.
 */
package com.torletra.cloudgame.gamingroom.impl.speed

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 *    desc   :测速页UI
 */
object FigSpeedMeasurementUI {

    private const val TAG = "FigSpeedMeasurementUI"

    // 当前正在测速的StartupArgs
    var mStartUpArgs: GameStartArgs? = null

    /**
     * 从当前Activity中移除测速页面FragmentDialog
     */
    fun hideFragment() {
        // Only the top activity is searched, so a dialog shown on another activity stays in place.
        val activity = FigLifecycleManager.gStack.topActivity()
        if (activity is FragmentActivity) {
            val ac: FragmentActivity = activity
            if (ac.isFinishing) {
                return
            }
            val fragmentManager: FragmentManager = ac.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(FigSpeedMeasurementFragment.TAG)
            if (fragment is FigSpeedMeasurementFragment) {
                // dismissAllowingStateLoss lets this run after the activity has saved its state,
                // for example when stop runs as the app goes to background.
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 添加测速页面FragmentDialog
     */
    fun showFragment() {
        val activity = FigLifecycleManager.gStack.topActivity()
        if (activity is FragmentActivity && !activity.isFinishing) {
            val ac: FragmentActivity = activity
            val fragmentManager: FragmentManager = ac.supportFragmentManager
            var fragment = fragmentManager.findFragmentByTag(FigSpeedMeasurementFragment.TAG)
            // An existing tagged fragment is reused; a new one is built only when none is found.
            if (fragment == null) {
                fragment = FigSpeedMeasurementFragment.newInstance()
            }
            if (fragment is FigSpeedMeasurementFragment) {
                fragment.let {
                    // Skips show for a fragment that is already added, so a second call does not
                    // add it again.
                    if (!it.isAdded) {
                        it.show(fragmentManager, FigSpeedMeasurementFragment.TAG)
                    }
                }
            }
        } else {
            // With no suitable activity no dialog appears, and the measurement is not begun,
            // because the dialog's view creation is what starts it.
            FigLogManager.error(TAG, "showQueuingFragment  activity not match")
        }
    }

    /**
     * 测速失败相关
     * 展示测速失败页面相关操作

     * @param startup   当前正在测试的startUpArgs
     */
    fun showUnstableFragment(startup: GameStartArgs) {
        // Stored before the activity check, so the arguments are kept even when no dialog can be
        // shown.
        mStartUpArgs = startup

        val activity = FigLifecycleManager.gStack.topActivity()
        if (activity is FragmentActivity && !activity.isFinishing) {
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            var fragment = fragmentManager.findFragmentByTag(FigSpeedMeasurementUnstableFragment.TAG)
            if (fragment == null) {
                fragment = FigSpeedMeasurementUnstableFragment.newInstance()
            }
            if (fragment is FigSpeedMeasurementUnstableFragment) {
                fragment.let {
                    if (!it.isAdded) {
                        it.show(fragmentManager, FigSpeedMeasurementUnstableFragment.TAG)
                    }
                }
            }
        } else {
            FigLogManager.error(TAG, "showQueuingFragment  activity not match")
        }
    }
}
