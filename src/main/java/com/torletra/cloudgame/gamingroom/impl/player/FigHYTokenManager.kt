/*
 * Stores the id of the latest token request, which each getToken call overwrites, and defines the
 * callback for reporting a token or an error.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigHYTokenManager {

    private const val TAG = "FigHYTokenManager"

    private var mCurrentRequestId: Long = 0

    fun getToken(requestId: Long, listener: OnGetTokenListener?) {
        FigLogManager.info(TAG, "getMediaAuthInfo requestId=%d", requestId)

        mCurrentRequestId = requestId
    }

    interface OnGetTokenListener {
        fun onResponse(token: String?)
        fun onError(error: Exception?)
    }
}
