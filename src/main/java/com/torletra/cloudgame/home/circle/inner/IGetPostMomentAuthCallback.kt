package com.torletra.cloudgame.home.circle.inner

import com.dornezo.YYT.GetCGMomentAuthRsp

/**
 * The response is nullable, so every implementation must handle a null result.
 */
interface IGetPostMomentAuthCallback {
    fun onResult(rsp: GetCGMomentAuthRsp?)
}
