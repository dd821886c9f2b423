/*
 * Handles the server reply to a stop request. A reply for a room other than the stored one is
 * ignored; with no stored room it passes. When the reply matches the stored room and the gaming
 * room activity is on top and not finishing, a non-cancelable dialog is shown. errcode 0 then ends
 * in disconnectSuccess, and any other code in disconnectRefused.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.DSCloudgameClientProto.StopGameRes
import com.torletra.proto.DSCommandIDProto.CMDID
import com.torletra.signal.DisMessageListener

/**
 * @ClassName: StopGameResListener
 */
/**
 * 停止游戏响应
 */
class StopGameResListener(
    cmdID: CMDID
) : DisMessageListener<StopGameRes>(cmdID) {
    override fun onMsg(msg: StopGameRes?) {
        FigLogManager.info("GameProtocol", "收到停止游戏响应 PROTOCOL_STOP_GAME_RES")
        msg?.run {
            FigLogManager.info(
                "GameProtocol",
                "停止游戏响应详情 gameId:$gameId roomId:$roomId roomIdStr:$roomIdStr mRoomId:${GameConnectManager.getRoomId()} errcode:$errcode errmsg:$errmsg"
            )
            // The string id roomIdStr is the one compared with the stored room.
            val activeRoomId = GameConnectManager.getRoomId()
            if (activeRoomId != null && activeRoomId != roomIdStr) {
                FigLogManager.info(
                    "GameConnectManager",
                    "停止游戏响应为旧房间(当前=$activeRoomId, 收到=${roomIdStr})，忽略消息"
                )
                return
            }
            // After the check above this holds whenever a room is stored, so the dialog needs an
            // active room; with none stored the reply skips it.
            if (roomIdStr == GameConnectManager.getRoomId()) {
                val activity = FigLifecycleManager.gStack.topActivity()
                if (activity is FigGamingRoomActivity && !activity.isFinishing) {
                    // Because the dialog cannot be cancelled, its single button is the only way
                    // out, and it exits the gaming room through the module UI.
                    CustomAlertView.Builder(activity)
                        .setTitle3(R.string.fig_config_menu_exit_game)
                        .setMessage3(R.string.ds_exit_game_desc)
                        .setPositive4(R.string.fig_gaming_queue_task_dialog_button)
                        .setCancelable(false)
                        .setOnClickListener2 { _, _ ->
                            (FigGamingRoomComponent.getGamingRoomModule(false) as FigGamingRoomModule?)?.mUI?.exitGamingRoom()
                        }
                        .buildAndShow()
                }
            }
            // The answer reaches the caller waiting in disconnect: a stop that ended the game, or one refused.
            if (errcode == 0) GameConnectManager.disconnectSuccess(roomIdStr) else GameConnectManager.disconnectRefused()
        }
    }
}
