/*
 * Decodes socket frames on a handler thread, stripping the frame header and parsing the rest as a
 * JCE struct. unPack hands the body to FigJceDataUnpacker. unPackLocal parses it as a
 * LocalSocketPacket and reports it under its numeric protocol id.
 */
package com.torletra.cloudgame.data

import android.os.Handler
import com.torletra.applibrary.socket.TcpStickPackage
import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.socket.FigJceDataUnpacker
import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.dornezo.CloudGame.LocalSocketPacket
import java.nio.ByteBuffer

object FigDataUnpacker {
    /**
     * Both unpack methods post to this one handler, so frames are decoded in posting order.
     */
    private val mHandler: Handler = FigThreadManager.newThreadHandler(FigDataUnpacker::class.java.simpleName)

    fun unPack(byteBuffer: ByteBuffer, callback: FigGamingRoomSocket.GamingRoomSocketCallback?) {
        // The buffer's array is read only when the task runs, so the caller must not refill it
        // before then.
        mHandler.post { FigJceDataUnpacker.unPack(body(byteBuffer), callback) }
    }

    fun unPackLocal(byteBuffer: ByteBuffer, callback: FigGamingRoomSocket.GamingRoomSocketCallback?) {
        mHandler.post {
            // body() copies the backing array from the header's end, ignoring position and limit,
            // so a 20-byte frame yields its last 12 bytes.
            val protocol: LocalSocketPacket? = FigGamingProtocolUtil.parseJceResponse(body(byteBuffer), LocalSocketPacket::class.java)
            // A frame that fails to parse, or a missing callback, is dropped silently.
            if (null != protocol && null != callback) {
                callback.onResponse(protocol.iProtocolId.toString(), protocol)
            }
        }
    }

    /**
     * The socket hands over each whole frame, its 8-byte header (command id, length) included;
     * the JCE struct follows the header.
     */
    private fun body(byteBuffer: ByteBuffer): ByteArray =
        byteBuffer.array().copyOfRange(TcpStickPackage.headerLength, byteBuffer.array().size)
}
