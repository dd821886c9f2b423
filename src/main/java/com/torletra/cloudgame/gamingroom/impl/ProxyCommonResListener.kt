/*
 * Binds a DisMessageListener to ProxyCommonRes messages under the command id that its creator
 * passes in.
 */
package com.torletra.cloudgame.gamingroom.impl

import com.torletra.proto.DSCommandIDProto
import com.torletra.proto.DSProxyRouteProto
import com.torletra.signal.DisMessageListener

class ProxyCommonResListener(cmdid: DSCommandIDProto.CMDID) : DisMessageListener<DSProxyRouteProto.ProxyCommonRes>(cmdid) {
    override fun onMsg(msg: DSProxyRouteProto.ProxyCommonRes?) {

    }
}
