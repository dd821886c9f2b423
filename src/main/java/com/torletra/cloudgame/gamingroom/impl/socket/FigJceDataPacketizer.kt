package com.torletra.cloudgame.gamingroom.impl.socket

/**
 * Packing does nothing; callers get no bytes back and nothing is sent.
 */
object FigJceDataPacketizer {
    // No-op: packets are not assembled here.
    fun pack(command: String, byteArray: ByteArray) {

    }
}
