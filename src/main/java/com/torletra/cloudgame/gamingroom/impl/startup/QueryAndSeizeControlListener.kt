/*
 * Listens for QueryUserGameStatusRes messages on the command id given at construction. Each
 * non-null message is forwarded to FigStartGamePreprocessor.handleSeizeQueryUserGameStatusRes, and
 * null messages are dropped.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto
import com.torletra.signal.DisMessageListener

internal class QueryAndSeizeControlListener(cmdid: DSCommandIDProto.CMDID?) : DisMessageListener<DSCloudgameClientProto.QueryUserGameStatusRes?>(cmdid) {

    override fun onMsg(msg: DSCloudgameClientProto.QueryUserGameStatusRes?) {
        if (msg == null) return
        FigStartGamePreprocessor.handleSeizeQueryUserGameStatusRes(msg)
    }
}
