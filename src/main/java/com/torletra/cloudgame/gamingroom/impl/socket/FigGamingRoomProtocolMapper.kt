/*
 * Keeps a two-way lookup between command strings and message classes, filled once when the object
 * is first used. The socket code can use it to choose a class for an incoming command and a
 * command for an outgoing class. Because register writes both maps, a class registered under two
 * commands keeps only the later command in the reverse map.
 */
package com.torletra.cloudgame.gamingroom.impl.socket

import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.YYT.CloudGameHeartbeat
import com.duowan.YYT.DisconnectNotify
import com.duowan.YYT.ErrorMessage
import com.duowan.YYT.ProtocolPacket
import com.duowan.YYT.ServerLogin
import com.duowan.YYT.UserLogin
import com.duowan.YYT.UserLoginNotify
import com.dornezo.YYT.CloudGamePing
import java.util.HashMap

object FigGamingRoomProtocolMapper {
    /**
     * Each command maps to exactly one class.
     */
    private val sCommandToClassMap = HashMap<String, Class<*>>()
    private val sClassToCommandMap = HashMap<Class<*>, String>()

    init {
        register(FigGamingRoomSocketCommand.csCommandUserLogin, UserLogin::class.java)
        register(FigGamingRoomSocketCommand.csCommandServerLogin, ServerLogin::class.java)
        register(FigGamingRoomSocketCommand.csCommandDisconnectNotify, DisconnectNotify::class.java)
        register(FigGamingRoomSocketCommand.csCommandError, ErrorMessage::class.java)
        register(FigGamingRoomSocketCommand.csCommandUserLoginNotify, UserLoginNotify::class.java)
        register(FigGamingRoomSocketCommand.csCommandProxy, ProtocolPacket::class.java)
        // ProtocolPacket is also registered under csCommandProxy, so
        // classToCommand(ProtocolPacket) returns "control", the later registration.
        register(FigGamingRoomSocketCommand.csCommandControl, ProtocolPacket::class.java)
        register(FigGamingRoomSocketCommand.csCommandHeartbeat, CloudGameHeartbeat::class.java)
        //云端心跳
        register(FigGamingRoomSocketCommand.CommandPing, CloudGamePing::class.java)

    }

    fun commandToClass(command: String?): Class<*>? {
        // A null or unregistered command gives null.
        return sCommandToClassMap[command]
    }

    fun classToCommand(cls: Class<*>?): String {
        // An unknown or null class gives an empty string instead of null.
        return sClassToCommandMap[cls] ?: ""
    }

    fun isCommandExist(command: String?): Boolean {
        return sCommandToClassMap.containsKey(command)
    }

    /**
     * A repeated cmd or cls overwrites the earlier mapping in that map only.
     */
    fun register(cmd: String, cls: Class<*>) {
        FigLogManager.info("FigGamingRoomProtocolMapper", "register cmd=$cmd, cls=$cls")
        sCommandToClassMap[cmd] = cls
        sClassToCommandMap[cls] = cmd
    }

}
