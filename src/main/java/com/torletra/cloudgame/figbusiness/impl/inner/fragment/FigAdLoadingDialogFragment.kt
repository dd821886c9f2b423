/*
 * Shows and hides a loading dialog with the fig_ad_loading layout on whichever activity is
 * current. Both calls post to the main thread and look up the activity only when they run. Both
 * find the dialog by TAG in that activity's support fragment manager, so hide only closes a dialog
 * that show added there.
 */
package com.torletra.cloudgame.figbusiness.impl.inner.fragment

import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.figbusiness.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment

class FigAdLoadingDialogFragment : FigGamingRoomDialogFragment() {

    override fun getLayout(): Int = R.layout.fig_ad_loading

    companion object {

        val TAG = "FigAdLoadingDialogFragment"

        fun show() {
            // The lookup runs inside DSBaseApp.runOnMainThread; if currentActivity() is not a FragmentActivity, nothing is
            // shown.
            DSBaseApp.runOnMainThread {
                val context = DSBaseApp.activityStack.currentActivity()
                if (context is FragmentActivity) {
                    val manager = context.supportFragmentManager
                    // Reuses a fragment already registered under TAG; the isAdded check below
                    // keeps it from being shown twice.
                    var fragment = manager.findFragmentByTag(TAG)
                    if (fragment == null) {
                        fragment = FigAdLoadingDialogFragment()
                    }
                    if (fragment is FigAdLoadingDialogFragment && !fragment.isAdded) {
                        try {
                            // show commits a fragment transaction, which can throw once the
                            // activity has saved its state; the exception is swallowed and no
                            // dialog appears.
                            fragment.show(manager, TAG)
                        } catch (e: Exception) {
                            //ignore
                        }
                    }
                }
            }
        }

        fun hide() {
            DSBaseApp.runOnMainThread {
                val context = DSBaseApp.activityStack.currentActivity()
                if (context is FragmentActivity) {
                    val manager = context.supportFragmentManager
                    val fragment = manager.findFragmentByTag(TAG)
                    if (fragment is FigAdLoadingDialogFragment) {
                        // Allowing state loss lets hide work even after the activity has saved its
                        // state; if there is no fragment under TAG, nothing happens.
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        }

    }
}
