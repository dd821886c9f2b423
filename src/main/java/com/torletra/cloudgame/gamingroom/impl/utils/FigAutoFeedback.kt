/*
 * Reports a game exception as automatic feedback through the gaming event callback, with the
 * reason behind a fixed prefix. It does this only when the host config allows it and a live
 * FragmentActivity is on top.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import androidx.fragment.app.FragmentActivity
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

internal object FigAutoFeedback {
    private const val TAG = "FigAutoFeedback"
    fun autoFeedback(feedBackType: String, reason: String) {
        val content = "[FIG自动反馈] $reason"
        val feedback = FigGamingRoomComponent.mCallback?.getIntConfig("fig_auto_feedback_when_game_exception", 0)
        // Only a config value of exactly 1 goes on; a null callback gives null here, which also
        // cancels.
        if (feedback != 1) {
            FigLogManager.info(TAG, "autoFeedback cancel")
            return
        }
        // Any other top activity, or none, ends silently without a log.
        when (val activity = FigLifecycleManager.gStack.topActivity()) {
            is FragmentActivity -> {
                if (activity.isFinishing) return
                FigLogManager.info(TAG, "autoFeedback content=$content")
                FigGamingRoomComponent.mGamingEventCallback?.feedback(activity, feedBackType, content)
                return
            }
        }
    }
}
