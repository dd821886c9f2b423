/*
 * Gates a together action behind real-name verification. ensureVerified finds a live Activity and
 * runs onPassed at once if verification is already recorded. Otherwise it queries the result and
 * either runs onPassed or shows a dialog whose positive choice starts verification. onPassed is
 * never called after that dialog, so the caller has to trigger the action again.
 */
package com.torletra.cloudgame.home.together

import android.app.Activity
import android.content.Context
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.teenager.FigTeenagerVerifiedManager

/**
 * 一起玩实名校验：未实名仅弹窗，点击立即进入实名流程。
 */
object TogetherRealNameHelper {

    /**
     * Uses the given context if it is a live Activity, otherwise the top of DSBaseApp's activity
     * stack, and returns null when neither is alive.
     */
    private fun resolveActivity(context: Context): Activity? {
        val host = context as? Activity
        if (host != null && !host.isFinishing && !host.isDestroyed) return host
        val topActivity = DSBaseApp.activityStack.currentContext() as? Activity
        return topActivity?.takeUnless { it.isFinishing || it.isDestroyed }
    }

    private fun showNeedVerifyDialog(activity: Activity) {
        CustomAlertView.Builder(activity)
            .setMessage2("根据国家法律法规，一起玩组队需要先完成实名认证")
            .setPositive3("立即实名")
            .setNegative3("取消")
            .setOnClickListener2 { _, witch ->
                if (witch == -1) {
                    FigTeenagerVerifiedManager.startVerify(activity)
                }
            }
            .buildAndShow()
    }

    fun ensureVerified(context: Context, onPassed: () -> Unit) {
        // With no live activity, neither onPassed nor the dialog runs.
        val activity = resolveActivity(context) ?: return
        if (FigTeenagerVerifiedManager.hasVerified()) {
            onPassed()
            return
        }
        // The queried result is dropped if the activity finished or was destroyed while the query
        // ran.
        FigTeenagerVerifiedManager.queryVerifiedResult { verified ->
            if (activity.isFinishing || activity.isDestroyed) return@queryVerifiedResult
            if (verified) {
                onPassed()
            } else {
                showNeedVerifyDialog(activity)
            }
        }
    }
}
