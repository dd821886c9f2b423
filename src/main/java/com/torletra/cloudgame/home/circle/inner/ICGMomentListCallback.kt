/*
 * Callback interface that receives one nullable CGMomentListRsp through onResult.
 */
package com.torletra.cloudgame.home.circle.inner

import com.dornezo.YYT.CGMomentListRsp

interface ICGMomentListCallback {
    fun onResult(rsp: CGMomentListRsp?)
}
