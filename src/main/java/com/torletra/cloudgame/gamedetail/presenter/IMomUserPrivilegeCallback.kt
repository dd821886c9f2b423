/*
 * Receives the user-privilege reply; CommentMoreCallback treats null as no admin.
 */
package com.torletra.cloudgame.gamedetail.presenter

import com.dornezo.YYT.CGMomUserPrivilegeRsp

interface IMomUserPrivilegeCallback {
    fun onResult(rsp: CGMomUserPrivilegeRsp?)
}
