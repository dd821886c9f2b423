/*
 * Callback interface that receives one nullable CGMomentListByUidRsp through onResult.
 */
package com.torletra.cloudgame.home.circle.inner

import com.dornezo.YYT.CGMomentListByUidRsp

interface ICGMomentListByUidCallback {
    fun onResult(rsp: CGMomentListByUidRsp?)
}
