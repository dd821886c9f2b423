/*
 * Broadcast receiver that, on any intent whatever its action, switches the gaming room module to
 * the VIP bitrate when the event callback reports a VIP user.
 */
package com.torletra.cloudgame.gamingroom.impl.vip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.ui.widget.GamingRoomInteractionView

/**
 * Vip权益刷新广播
 */
class RefreshGameViewReceiver : BroadcastReceiver() {

    var mInteractionView: GamingRoomInteractionView? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        val msg = intent?.action

        if (FigGamingRoomVipManager.isVipUser()) {
            // Nothing happens when getGamingRoomModule returns null.
            FigGamingRoomComponent.getGamingRoomModule()?.switchBitrate(FigGamingRoomAVCodec.BITRATE_VIP_VALUE, false)
        }
    }
}
