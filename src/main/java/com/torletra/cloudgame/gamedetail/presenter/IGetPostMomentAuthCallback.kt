/*
 * Single-method callback for a moment-auth reply, which may be null.
 */
package com.torletra.cloudgame.gamedetail.presenter

import com.dornezo.YYT.GetCGMomentAuthRsp

interface IGetPostMomentAuthCallback {
    /**
     * 获取发表自己的动态权限
     */
    fun onResult(rsp: GetCGMomentAuthRsp?)
}
