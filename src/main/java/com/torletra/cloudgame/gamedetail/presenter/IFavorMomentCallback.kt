/*
 * Receives the reply to a like or unlike request, which may be null.
 */
package com.torletra.cloudgame.gamedetail.presenter

import com.dornezo.YYT.CGFavorMomentRsp

/**
 * 点赞回调
 */
interface IFavorMomentCallback {
    fun onResult(rsp: CGFavorMomentRsp?)
}
