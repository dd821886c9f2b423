package com.torletra.cloudgame.home.circle.inner

import com.dornezo.YYT.CGMomUserPrivilegeRsp

/**
 * The response is nullable, so every implementation must handle a null result.
 */
interface IMomUserPrivilegeCallback {
    fun onResult(rsp: CGMomUserPrivilegeRsp?)
}
