/*
 * Makes game start wait for real-name verification. If the user is already verified, the callback
 * runs at once. Otherwise the status is queried, and when verification is still missing, the
 * verify screen is started and the callback is kept until verifyResult reports back.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import android.app.Activity

import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.teenager.FigTeenagerVerifiedManager

/**
 * 实名认证
 */
internal object FigTeenagerInterceptor: IFigStartGameInterceptor {

    /**
     * A single slot, so a second pending verification replaces the first callback.
     */
    private var mCallback: IFigTeenagerInterceptorCallback? = null

    override fun onVerify(activity: Activity, startUpArgs: GameStartArgs, callback: IFigTeenagerInterceptorCallback) {
        if (FigTeenagerVerifiedManager.hasVerified()) {
            callback.onInterceptorResult()
        } else {
            FigTeenagerVerifiedManager.queryVerifiedResult { success ->
                if (activity.isFinishing || activity.isDestroyed) {
                    return@queryVerifiedResult
                }
                if (!success) {
                    mCallback = callback
                    FigTeenagerVerifiedManager.startVerify(activity, false)
                } else {
                    callback.onInterceptorResult()
                }
            }
        }
    }

    /**
     * The slot is cleared before the callback is invoked, so each stored callback fires at most
     * once. On failure it is dropped without notice.
     */
    override fun verifyResult(success: Boolean) {
        val callback = mCallback
        mCallback = null
        if (success) {
            callback?.onInterceptorResult()
        }
    }
}
