/*
 * Answers broadcast probes: start() spawns a worker thread that binds a UDP socket to the given
 * port and, until close(), echoes every datagram back to its sender prefixed with "hello ". The
 * caller and the worker share mRunFlag and mSocket. close() clears the flag first, so the
 * exception raised when the socket is closed under a blocked receive ends the loop without an
 * error log.
 */
package com.torletra.cloudgame.discovery.lan.broadcast

import com.torletra.cloudgame.FigLocalStreamLog
import java.net.DatagramPacket
import java.net.DatagramSocket

/**@Description
 *  广播服务端
 */
class FigBroadcastServer(private val port: Int) {

    private var mSocket: DatagramSocket? = null

    @Volatile
    private var mRunFlag = false

    @Volatile
    private var mThread: Thread? = null

    private val mByteArray = ByteArray(MAX_LEN)

    companion object {
        const val MAX_LEN = 2048
    }

    private val mRunnable = Runnable {
        startSocket()
        receive()
    }

    private fun receive() {
        FigLocalStreamLog.info("广播服务端开始监听消息 ${mSocket?.broadcast}")
        try {
            while (mRunFlag) {
                val arr = ByteArray(MAX_LEN)
                val packet = DatagramPacket(arr, MAX_LEN)
                mSocket?.receive(packet)
                val msg = String(arr, 0, packet.length)
                FigLocalStreamLog.info("广播服务端收到消息：[${packet.address.hostAddress}:${packet.port}], msg：${msg}")
                val resultMsg = "hello $msg"
                val byteArray = resultMsg.toByteArray()
                // Replies go to packet.socketAddress, which is the sender's own address and port,
                // so a client receiving on its sending socket gets the answer; for example, the
                // client's "hello server" comes back as "hello hello server".
                val resultPacket = DatagramPacket(byteArray, byteArray.size, packet.socketAddress)
                mSocket?.send(resultPacket)
            }
        } catch (e: Exception) {
            if (mRunFlag) {
                FigLocalStreamLog.error("开启广播服务端监听异常 ", e)
            }
        }
    }

    private fun startSocket() {
        try {
            mSocket = DatagramSocket(port)
        } catch (e: Exception) {
            FigLocalStreamLog.error("开启广播服务端异常 ", e)
        }
    }

    fun close() {
        FigLocalStreamLog.info("停止广播服务端")
        mRunFlag = false
        try {
            mThread?.interrupt()
            mSocket?.close()
        } catch (e: Exception) {
            FigLocalStreamLog.error("停止广播服务端异常 ", e)
        } finally {
            mSocket = null
        }
    }

    fun start() {
        FigLocalStreamLog.info("开启广播服务端")
        if (mThread?.isAlive == true) return
        mThread = Thread(mRunnable, "multicast_server${System.currentTimeMillis()}")
        mRunFlag = true
        mThread?.start()
    }
}
