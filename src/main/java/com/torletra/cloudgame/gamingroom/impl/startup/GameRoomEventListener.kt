/*
 * Forwards each non-null game room event to GameConnectManager.handleGameRoomEvent; null messages
 * are dropped.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.proto.DSCloudgameClientProto.GameRoomEvent
import com.torletra.proto.DSCommandIDProto.CMDID
import com.torletra.signal.DisMessageListener

/**
 * @ClassName: GameRoomEventListener
 */
class GameRoomEventListener(cmdID: CMDID) :
    DisMessageListener<GameRoomEvent>(cmdID) {

    override fun onMsg(msg: GameRoomEvent?) {
        msg?.let(GameConnectManager::handleGameRoomEvent)
    }
}
