/*
 * Sends one greeting to the MulticastGroup address on the given port and then logs replies, all on
 * a background thread started by start(). The worker runs startSocket, send and receive in that
 * order over one unbound MulticastSocket, so unicast answers to the port picked at send time
 * arrive on that same socket. The caller and the worker share mRunFlag and mSocket. close() clears
 * the flag before closing, so the receive ended by the close is not logged as an error.
 */
package com.torletra.cloudgame.discovery.lan.multicast

import com.torletra.cloudgame.FigLocalStreamLog
import java.net.DatagramPacket
import java.net.MulticastSocket

/**@Description
 *  组播客户端
 */
class FigMulticastClient(private val port: Int) {

    private var mSocket: MulticastSocket? = null

    @Volatile
    private var mRunFlag = false

    @Volatile
    private var mThread: Thread? = null

    private val mRunnable = Runnable {
        startSocket()
        send()
        receive()
    }

    companion object {
        const val MAX_LEN = 2048
    }

    private fun receive() {
        FigLocalStreamLog.info("组播客户端开始监听消息")
        try {
            while (mRunFlag) {
                val arr = ByteArray(MAX_LEN)
                val packet = DatagramPacket(arr, MAX_LEN)
                mSocket?.receive(packet)
                val msg = String(arr, 0, packet.length)
                FigLocalStreamLog.info("组播客户端收到消息：[${packet.address.hostAddress}:${packet.port}], msg：${msg}")
            }
        } catch (e: Exception) {
            if (mRunFlag) {
                FigLocalStreamLog.error("开启组播客户端监听异常 ", e)
            }
        }
    }

    private fun send() {
        try {
            val byteArray = "hello server".toByteArray()
            val packet = DatagramPacket(
                byteArray,
                byteArray.size,
                MulticastGroup.getGroupAddress(),
                port
            )
            mSocket?.send(packet)
        } catch (e: Exception) {
            // A failed send clears the run flag, so the receive loop that follows never starts.
            FigLocalStreamLog.error("组播客户端发送异常 ", e)
            mRunFlag = false
            mSocket?.close()
            mSocket = null
        }
    }


    private fun startSocket() {
        try {
            // This socket is not joined to the group; it only sends to the group and receives
            // replies addressed to it directly.
            mSocket = MulticastSocket()
        } catch (e: Exception) {
            FigLocalStreamLog.error("开启组播客户端异常 ", e)
        }
    }

    fun close() {
        FigLocalStreamLog.info("停止组播客户端")
        mRunFlag = false
        try {
            mThread?.interrupt()
            mSocket?.close()
        } catch (e: Exception) {
            FigLocalStreamLog.error("停止组播客户端异常 ", e)
        } finally {
            mSocket = null
        }
    }

    fun start() {
        FigLocalStreamLog.info("开启组播客户端")
        if (mThread?.isAlive == true) return
        mThread = Thread(mRunnable, "multicast_server${System.currentTimeMillis()}")
        mRunFlag = true
        mThread?.start()
    }

}
