/*
 * Callback interface that receives one nullable CGFavorCommentRsp through onResult.
 */
package com.torletra.cloudgame.home.circle.inner

import com.dornezo.YYT.CGFavorCommentRsp

interface IFavorCommentCallback {
    fun onResult(rsp: CGFavorCommentRsp?)
}
