package com.torletra.cloudgame.data

import com.torletra.cloudgame.gamingroom.impl.utils.UniqueIdUtil
import com.dornezo.CloudGame.LocalSocketPacket
import java.nio.ByteBuffer

object FigDataPacketizer {
    fun pack(protocolId: Int, byteBuffer: ByteBuffer): LocalSocketPacket {
        // array() returns the whole backing array, ignoring position and limit, and throws for
        // buffers without an accessible array.
        return pack(protocolId, byteBuffer.array())
    }

    fun pack(protocolId: Int, byteArray: ByteArray, code: Int = 0, msg: String = ""): LocalSocketPacket {
        // the given code is written as is; each packet gets a fresh unique id.
        return LocalSocketPacket(protocolId, byteArray, code, msg, UniqueIdUtil.getUniqueId())
    }
}
