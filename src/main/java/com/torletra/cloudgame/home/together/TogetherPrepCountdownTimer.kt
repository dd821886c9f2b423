/*
 * Runs a one-second countdown that writes straight into TogetherPrepActivity's views and fields.
 * Each tick refreshes the seconds label and the primary button. On finishing it clears the
 * activity's timer and expiry fields, hides the countdown row and then calls
 * onAlignedCountdownFinished.
 */
package com.torletra.cloudgame.home.together

import android.os.CountDownTimer
import android.view.View

class TogetherPrepCountdownTimer(
    millisInFuture: Long,
    private val activity: TogetherPrepActivity,
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
            activity.countdownTimer = null
            activity.alignedExpireAt = 0L
            activity.llCountdown.visibility = View.GONE
            activity.onAlignedCountdownFinished()
    }

    override fun onTick(millisUntilFinished: Long) {
            val manager = TogetherRoomManager
            val countdown = manager.launchCountdown
            // Prefers the manager's launchCountdown seconds and otherwise rounds millis up, e.g.
            // 1500 ms gives (1500+999)/1000 = 2; both are floored at 1, so "0s" is never shown.
            val sec = countdown?.remainingSeconds()?.coerceAtLeast(1)
                ?: ((millisUntilFinished + 999L) / 1000L).toInt().coerceAtLeast(1)
            activity.tvCountdown.text = "${sec}s"
            // The host gets an enabled cancel button; the others see a start label with the same
            // styling.
            if (manager.isHost()) {
                val cancelText = "取消"
                activity.btnPrimary.text = cancelText
                activity.stylePrimaryButton(false)
                activity.btnPrimary.isEnabled = true
            } else {
                activity.btnPrimary.text = "即将开始"
                activity.stylePrimaryButton(false)
            }
            activity.llCountdown.visibility = View.VISIBLE
    }

}
