/*
 * Handles the server reply to a start request sent by connect or requestSeizeStreamControl. A
 * successful reply while nothing is started moves the status to Starting and may adopt the room.
 * If the status then counts as started, a reply for a different stored room is ignored, and
 * errcode selects success, ready or failure. A reply handled while not started is answered by
 * stopping that room.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomPing
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.DSCloudgameClientProto.StartGameRes
import com.torletra.proto.DSCommandIDProto.CMDID
import com.torletra.signal.DisMessageListener

/**
 * @ClassName: StartGameResListener
 */
class StartGameResListener(cmdID: CMDID) : DisMessageListener<StartGameRes>(cmdID) {
    override fun onMsg(msg: StartGameRes?) {
        FigLogManager.info("GameProtocol", "收到启动游戏响应 PROTOCOL_START_GAME_RES")
        msg?.run {
            FigLogManager.info(
                "GameProtocol",
                "启动游戏响应详情 errcode:$errcode errmsg:$errmsg roomId:$roomId channelAppid:$channelAppid channelUid:$channelUid channelTokenEmpty:${channelToken.isNullOrEmpty()}"
            )
            // A stored room is kept; updateRoomId runs only when none is stored. started is read
            // again afterwards, so the status change made here decides which branch follows.
            if (!FigGamingStatusManager.isStarted() && errcode == 0) {
                GameConnectManager.getRoomId() ?: GameConnectManager.updateRoomId(roomId)
                FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Starting)
            }
            // 启动中才处理
            val started = FigGamingStatusManager.isStarted()
            if (started) {
                // 返回错误码
                FigLogManager.info(
                    "GameConnectManager",
                    "devlog启动游戏返回 errcode:$errcode errmsg:$errmsg roomId:$roomId channelAppid:$channelAppid channelUid:$channelUid channelTokenEmpty:${channelToken.isNullOrEmpty()} gameId:$gameId"
                )
                GameConnectManager.getRoomId()?.let {
                    if (it != roomId) {
                        FigLogManager.warn(
                            "GameConnectManager",
                            "Start Game ROOM ID not matched, pass this message, local room ID: $it, server ROOMID: $roomId"
                        )
                        return
                    }
                }
                // The server errcode is stored as the step error code; moveToNextStep raises
                // analytics only for 9999.
                GameConnectManager.moveToNextStep(
                    GameConnectManager.StartGameProcessStep.START_GAME_RES,
                    errcode
                )
                when (errcode) {
                    // Code 0: onDSStartGameSuccess stores the channel credentials and starts ping.
                    // A reply to a seize request while the session is taken over is only logged
                    // here.
                    0 -> {
                        GameConnectManager.onDSStartGameSuccess(
                            roomId,
                            channelAppid,
                            channelUid,
                            channelToken
                        )
                        if (GameConnectManager.isTakenOverByOtherClient) {
                            FigLogManager.info(
                                "GameConnectManager",
                                "seize StartGameRes ok, wait pull stream then switchToBest",
                            )
                        }
                    }
                    // Code 4: the room module is told play is prepared, ping starts, and the step
                    // jumps straight to START_GAME_SUCCESS.
                    4 -> {
                        (FigGamingRoomComponent.getGamingRoomModule(false) as FigGamingRoomModule?)
                            ?.onPlayPrepared()
                        // 启动ping
                        FigGamingRoomPing.startPing()
                        GameConnectManager.moveToNextStep(GameConnectManager.StartGameProcessStep.START_GAME_SUCCESS)
                    }
                    else -> {
                        ToastUtil.showShort("进入房间失败")
                        GameConnectManager.onConnectFail("", errcode, errmsg)
                    }
                }
            } else {
                // Not started: unless a different room is stored, the room in the reply is stopped
                // with force and no callback. This also replaces any saved disconnect callback and
                // resets the step to INIT.
                GameConnectManager.getRoomId()?.let {
                    if (it != roomId) {
                        FigLogManager.warn(
                            "GameConnectManager",
                            "Not started Game And Game ROOM ID not matched, pass this message, local room ID: $it, server ROOMID: $roomId"
                        )
                        return
                    }
                }
                GameConnectManager.disconnect(
                    roomId,
                    true,
                    null
                )
            }
        }
    }
}
