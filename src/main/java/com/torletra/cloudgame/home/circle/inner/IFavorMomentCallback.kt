/*
 * Callback interface that receives one nullable CGFavorMomentRsp through onResult.
 */
package com.torletra.cloudgame.home.circle.inner

import com.dornezo.YYT.CGFavorMomentRsp

interface IFavorMomentCallback {
    fun onResult(rsp: CGFavorMomentRsp?)
}
