/*
 * Receives the reply to the proxy change sent by GameConnectManager.sendProxyChange and only logs
 * it; no session state changes.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.CloudgameHost.CloudGameProxyChangeRes
import com.torletra.proto.DSCommandIDProto.CMDID
import com.torletra.signal.DisMessageListener

/**
 * @ClassName: ProxyChangeResListener
 */
class ProxyChangeResListener(cmdID: CMDID) :
    DisMessageListener<CloudGameProxyChangeRes>(cmdID) {

    override fun onMsg(msg: CloudGameProxyChangeRes?) {
        FigLogManager.info("GameConnectManager", "ProxyChangeRes: $msg")
    }
}
