package com.torletra.cloudgame.data

import android.os.Handler
import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.socket.FigJceDataUnpacker
import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.dornezo.CloudGame.LocalSocketPacket
import java.nio.ByteBuffer

object FigDataUnpacker {
    /**
     * All unpacking runs in order on one dedicated handler thread, so callbacks arrive off the
     * socket thread.
     */
    private val mHandler: Handler = FigThreadManager.newThreadHandler(FigDataUnpacker::class.java.simpleName)

    fun unPack(byteBuffer: ByteBuffer, callback: FigGamingRoomSocket.GamingRoomSocketCallback?) {
        // The buffer is read later on the handler thread; the caller must not reuse or modify it
        // after this call.
        mHandler.post { FigJceDataUnpacker.unPack(byteBuffer.array(), callback) }
    }

    fun unPackLocal(byteBuffer: ByteBuffer, callback: FigGamingRoomSocket.GamingRoomSocketCallback?) {
        mHandler.post {
            val protocol: LocalSocketPacket? = FigGamingProtocolUtil.parseJceResponse(byteBuffer.array(), LocalSocketPacket::class.java)
            // Unparseable packets, or a null callback, are dropped without notice.
            if (null != protocol && null != callback) {
                callback.onResponse(protocol.iProtocolId.toString(), protocol)
            }
        }
    }
}
