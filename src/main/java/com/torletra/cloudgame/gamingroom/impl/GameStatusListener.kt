/*
 * Routes GameStatusEvent messages by eventId. Id 2 clears the handing state in the start-up args
 * and the room UI, then shows a toast and hides the handing control. Any other id goes to the game
 * time limit as a remaining-time value. Null messages are ignored and not logged.
 */
package com.torletra.cloudgame.gamingroom.impl

import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto
import com.torletra.signal.DisMessageListener
import com.duowan.ark.util.KLog

class GameStatusListener(cmdid: DSCommandIDProto.CMDID) : DisMessageListener<DSCloudgameClientProto.GameStatusEvent>(cmdid) {
    override fun onMsg(msg: DSCloudgameClientProto.GameStatusEvent?) {
        msg?.let {
            KLog.info("FigGamingRoomModule", "PROTOCOL_GAME_STATUS_EVENT msg:${msg}")
            if (msg.eventId == 2){//退出挂机
                // Either target may be absent: ?. skips missing start-up args, and as? skips a UI
                // that is not a FigGamingRoomUI.
                GameConnectManager.mStartUpArgs?.updateHandingState(false)
                (FigGamingRoomComponent.getGamingRoomUI() as? FigGamingRoomUI)?.setIsHandingUp(false)
                // Only the toast and visibility toggle are posted to the main thread. The flag
                // updates above run at once on the calling thread.
                FigLifecycleManager.runOnMainThread {
                    ToastUtil.showShort("已结束挂机")
                    FigConfigTransfer.toggleHandingVisible(false)
                }
            } else {
                // For example, eventId 5 with eventVal 30 becomes onRemainTime(5, 30L), with
                // eventVal widened to Long.
                FigGameTimeLimit.onRemainTime(msg.eventId, msg.eventVal.toLong())
            }
        }
    }

}
