/*
 * Handles the reply to the client info command: it stops ping, records COMMAND_REQUEST_RES in
 * GameConnectManager, and, when a status message is present, sets pointer mode from the server
 * feature touch_mode_when_hide before starting stream pushing.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import android.text.TextUtils
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomStreamPusher
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomPing
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.DSCommandIDProto.CMDID
import com.torletra.proto.ProxyRouteMain.CGServerStatus
import com.torletra.signal.DisMessageListener

/**
 * @ClassName: CommandRequestResListener
 */
/**
 * 请求命令响应
 */
class CommandRequestResListener(
    cmdID: CMDID
) : DisMessageListener<CGServerStatus>(cmdID) {
    override fun onMsg(msg: CGServerStatus?) {
        FigGamingRoomPing.destroyPing()

        FigLogManager.info("GameConnectManager", "devlog 请求CommonRequest返回:${msg}")
        GameConnectManager
            .moveToNextStep(GameConnectManager.StartGameProcessStep.COMMAND_REQUEST_RES)
        msg?.let {
            // An absent or empty value, or "no", gives pointer mode true; "yes" and any other
            // value give false. For example, "maybe" gives false.
            val touch: Boolean = it.features?.get("touch_mode_when_hide").let { closeP ->
                if (TextUtils.isEmpty(closeP) || closeP.equals("no")) {
                    true
                } else if (closeP.equals("yes")) {
                    false
                } else {
                    false
                }
            }
            // 设置鼠标或指针模式
            FigControlConfigManager.isPointerMode = touch
            // 开始推流
            FigGamingRoomStreamPusher.startPush()
        }
    }
}
