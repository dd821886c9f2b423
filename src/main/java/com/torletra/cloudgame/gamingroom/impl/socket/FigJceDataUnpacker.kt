/*
 * Decodes a received byte array into an outer packet, maps its command to a payload class, decodes
 * the payload with that class, and hands the result to the socket callback under the command name.
 */
package com.torletra.cloudgame.gamingroom.impl.socket

import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.duowan.YYT.CloudGamePacket

/**
 *    desc   :Jce数据解包工具类
 */
object FigJceDataUnpacker {

    /**
     * 解包数据
     * @param byteArray 接受到的数据组包后的byteArray
     */
    fun unPack(byteArray: ByteArray, callback: FigGamingRoomSocket.GamingRoomSocketCallback?) {
        // A null outer packet, or a command with no mapped class, drops the data without any
        // callback.
        val cloudGamePacket = FigGamingProtocolUtil.parseJceResponse(
            byteArray,
            CloudGamePacket::class.java
        )
        cloudGamePacket?.let {
            FigGamingRoomProtocolMapper.commandToClass(it.sCommand)?.let { classT ->
                val response = FigGamingProtocolUtil.parseJceResponse(
                    it.packetBytes, classT
                )
                // Only control packets with a non-empty request id report their timestamps, and
                // they do so even when the payload decode returned null.
                if (it.sRequestId.isNotEmpty() && it.sCommand == "control"){
                    FigCloudProtocolManager.receiveMsg(it.sRequestId,it.lProxySendTs,it.lPorxyBackTs,it.lClientSendTs)
                }
                if (response != null) {
                    callback?.onResponse(it.sCommand,response)
                }
            }
        }
    }

}
