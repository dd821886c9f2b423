/*
 * Shows a tip dialog during a together session, unless the user has already asked for it to be
 * remembered. showIfNeeded checks, in order, that the component's together-gaming callback is
 * present and reports a together session, then the remembered flag in FigGamingRoomConfig, then
 * that a usable top activity exists. Only then does it show the fragment, reusing any instance
 * already tagged TAG. The dialog's only action is confirm, which saves the remember choice when
 * the box is ticked and dismisses.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigTogetherVoiceTipDialog : FigGamingRoomDialogFragment() {
    companion object {
        const val TAG = "FigTogetherVoiceTipDialog"
        fun newInstance(): DialogFragment {
            return FigTogetherVoiceTipDialog()
        }

        fun showIfNeeded() {
            val callback = FigGamingRoomComponent.mTogetherGamingCallback
            // A null callback or a non-together session returns silently, with no log line.
            if (callback != null && callback.isTogetherSession()) {
                // The remembered check comes before any activity lookup, so a remembered user
                // never reaches the fragment manager.
                if (FigGamingRoomConfig.isRememberTogetherVoiceTip()) {
                    FigLogManager.info(TAG, "skip voice tip, remembered")
                    return
                }
                val topActivity = FigLifecycleManager.gStack.topActivity()
                if (topActivity is FragmentActivity && !topActivity.isFinishing) {
                    val fm = topActivity.supportFragmentManager
                    var fragment = fm.findFragmentByTag(TAG)
                    if (fragment == null) {
                        fragment = newInstance()
                    }
                    FigLogManager.info(TAG, "show together voice tip")
                    // An already attached tagged instance is left alone, so repeated calls do not
                    // stack dialogs.
                    if (fragment is FigTogetherVoiceTipDialog && !fragment.isAdded) {
                        fragment.show(fm, TAG)
                    }
                } else {
                    FigLogManager.info(TAG, "showIfNeeded activity not match")
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.fig_together_voice_tip_dialog
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val remember = root.findViewById<CheckBox>(R.id.remember)
        // Resetting the box on each view creation means remembering always needs an explicit tick
        // in the current showing.
        remember.isChecked = false
        root.findViewById<View>(R.id.confirm).setOnClickListener {
            if (remember.isChecked) {
                // Only true is ever written, so an unticked confirm leaves an earlier remembered
                // choice in place.
                FigGamingRoomConfig.rememberTogetherVoiceTip(true)
            }
            dismissAllowingStateLoss()
        }
    }
}
