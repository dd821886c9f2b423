/*
 * Receives GamePadUnPlugRes messages for the command id given at construction and logs each one.
 * Non-null messages go to FigGamingRoomGamePad.onUnplugGamePadResponse.
 */
package com.torletra.cloudgame.gamingroom.impl

import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.DSCommandIDProto
import com.torletra.proto.InputControl
import com.torletra.signal.DisMessageListener

class GamePadUnPlugListener(cmdid: DSCommandIDProto.CMDID) :
    DisMessageListener<InputControl.GamePadUnPlugRes>(cmdid) {

    override fun onMsg(msg: InputControl.GamePadUnPlugRes?) {
        FigLogManager.info("FigGamingRoomModule", "PROTOCOL_GAMEPAD_PLUGIN_RES")
        // A null message is dropped after logging, so the gamepad handler only gets real
        // responses.
        msg?.let {
            FigGamingRoomGamePad.onUnplugGamePadResponse(it)
        }
    }
}
