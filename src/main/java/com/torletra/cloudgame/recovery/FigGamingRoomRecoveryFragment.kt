/*
 * Shows a starting-style dialog that asks whether to restore a game session. The action stored in
 * its arguments decides the view setup and what each button does. Action 1 hooks the fragment to
 * the abnormal-recovery processor for countdown updates and starts its timer on resume. The hook
 * is cleared when the view is destroyed. Confirm and cancel route to recovery or cancellation
 * depending on whether the action is 1, 4 or something else.
 */
package com.torletra.cloudgame.recovery

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import com.torletra.cloudgame.cgsupport.R
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomSourceEnum
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomAbnormalRecovery
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomStartingFragment
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * RecoveryFragment for
 * 1. abnormal recovery
 * 2. remote transferred
 */
class FigGamingRoomRecoveryFragment : FigGamingRoomStartingFragment(),
    FigGamingRoomAbnormalRecovery.RecoveryCallback {

    companion object {
        const val TAG = "FigGamingRoomRecoveryFragment"
        const val KEY_ACTION = "key_action"

        /**
         * newInstance
         * @param id gameId
         * @param name gameName
         * @param icon gameIcon
         * @param isMobile is game mobile source
         * @param action start action
         */
        fun newInstance(id: String, name: String, icon: String, isMobile: Boolean, action: Int): DialogFragment {
            val fragment = FigGamingRoomRecoveryFragment()
            val args = Bundle()
            args.putString("id", id)
            args.putString("name", name)
            args.putString("icon", icon)
            args.putBoolean("mobile", isMobile)
            // Of these arguments, this class reads back only the action, which sets the view mode,
            // the countdown and the button handling.
            args.putInt(KEY_ACTION, action)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FigLogManager.info(TAG, "onViewCreated")
        arguments?.also {
            val action = it.getInt(KEY_ACTION)
            mFigGamingRoomStartingView.initRecoveryView(action)
            // Only action 1 receives countdown callbacks, which arrive through onRemainTime below.
            if (action == 1) {
                FigGamingRoomAbnormalRecovery.setCallback(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        FigLogManager.info(TAG, "onResume")
        arguments?.also {
            if (it.getInt(KEY_ACTION) == 1) {
                // Runs on every resume, not only the first, and only for action 1.
                FigGamingRoomAbnormalRecovery.startRecoveryTimer()
            }
        }
    }

    override fun onRemainTime(remainTime: Int) {
        mFigGamingRoomStartingView.onRecoveryRemainTime(remainTime)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared whatever the action, so no callback is left pointing at this fragment after its
        // view is gone.
        FigGamingRoomAbnormalRecovery.setCallback(null)
        FigLogManager.info(TAG, "onDestroyView")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.starting_game_confirm -> {
                // Bundle.getInt returns 0 for an absent key, and with no arguments the safe call
                // yields null, so both checks fail and confirm falls through to onCancel.
                if ((arguments?.getInt(KEY_ACTION) == 1)
                    || (arguments?.getInt(KEY_ACTION) == 4)
                ) {
                    // Action 4 restores as a cross reconnect and action 1 as a crash reconnect.
                    FigGamingRoomAbnormalRecovery.onRecovery(
                        true,
                        if (arguments?.getInt(KEY_ACTION) == 4) FigGamingRoomSourceEnum.CROSS_RECONNECT
                        else FigGamingRoomSourceEnum.CRASH_RECONNECT
                    )
                } else {
                    FigGamingRoomAbnormalRecovery.onCancel()
                }
            }
            R.id.starting_game_cancel -> {
                // Cancel for action 4 calls onCancel outright, while every other action, including
                // 1, declines through onRecovery(false).
                if (arguments?.getInt(KEY_ACTION) == 4) {
                    FigGamingRoomAbnormalRecovery.onCancel()
                } else {
                    FigGamingRoomAbnormalRecovery.onRecovery(false)
                }
            }
        }
    }
}
