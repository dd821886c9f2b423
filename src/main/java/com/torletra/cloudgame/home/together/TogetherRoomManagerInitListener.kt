/*
 * Listens for game room events under the given command id and forwards each non-null message to
 * TogetherRoomManager.handleGameRoomEvent; null messages are dropped.
 */
package com.torletra.cloudgame.home.together

import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto
import com.torletra.signal.DisMessageListener

internal class TogetherRoomManagerInitListener(
    cmdid: DSCommandIDProto.CMDID,
) : DisMessageListener<DSCloudgameClientProto.GameRoomEvent>(cmdid) {
    override fun onMsg(msg: DSCloudgameClientProto.GameRoomEvent?) {
        msg?.let(TogetherRoomManager::handleGameRoomEvent)
    }
}
