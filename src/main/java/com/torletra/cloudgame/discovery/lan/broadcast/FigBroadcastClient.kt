/*
 * Runs a one-shot UDP broadcast probe on a background thread: start() spawns a worker that opens
 * an unbound, broadcast-enabled socket, sends a fixed greeting to the limited broadcast address on
 * the given port, then logs every reply until close(). The caller and the worker share mRunFlag
 * and mSocket. close() clears the flag before closing the socket, so the exception that ends the
 * blocked receive is not logged as an error.
 */
package com.torletra.cloudgame.discovery.lan.broadcast

import com.torletra.cloudgame.FigLocalStreamLog
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**@Description
 *  广播客户端
 */
class FigBroadcastClient(private val port: Int) {

    private var mSocket: DatagramSocket? = null

    @Volatile
    private var mRunFlag = false

    @Volatile
    private var mThread: Thread? = null

    /**
     * Order matters: send needs the socket that startSocket creates, and the receive loop reuses
     * that same socket, so replies sent to the port chosen at send time reach it.
     */
    private val mRunnable = Runnable {
        startSocket()
        send()
        receive()
    }

    companion object {
        const val MAX_LEN = 2048
    }

    private fun receive() {
        FigLocalStreamLog.info("广播客户端开始监听消息")
        try {
            while (mRunFlag) {
                val arr = ByteArray(MAX_LEN)
                val packet = DatagramPacket(arr, MAX_LEN)
                mSocket?.receive(packet)
                // Only packet.length bytes are decoded, and datagrams longer than 2048 bytes are
                // truncated.
                val msg = String(arr, 0, packet.length)
                FigLocalStreamLog.info("广播客户端收到消息：[${packet.address.hostAddress}:${packet.port}], msg：${msg}")
            }
        } catch (e: Exception) {
            if (mRunFlag) {
                FigLocalStreamLog.error("开启广播客户端监听异常 ", e)
            }
        }
    }

    private fun send() {
        try {
            val byteArray = "hello server".toByteArray()
            val packet = DatagramPacket(
                byteArray,
                byteArray.size,
                InetAddress.getByName("255.255.255.255"),
                port
            )
            mSocket?.send(packet)
        } catch (e: Exception) {
            FigLocalStreamLog.error("广播客户端发送异常 ", e)
            mRunFlag = false
            mSocket?.close()
        }
    }


    private fun startSocket() {
        try {
            mSocket = DatagramSocket().apply { broadcast = true }
        } catch (e: Exception) {
            FigLocalStreamLog.error("开启广播客户端异常 ", e)
        }
    }

    fun close() {
        FigLocalStreamLog.info("停止广播客户端")
        mRunFlag = false
        try {
            mThread?.interrupt()
            mSocket?.close()
        } catch (e: Exception) {
            FigLocalStreamLog.error("停止广播客户端异常 ", e)
        } finally {
            mSocket = null
        }
    }

    fun start() {
        FigLocalStreamLog.info("开启广播客户端")
        // A second start() call while the worker is still alive is ignored.
        if (mThread?.isAlive == true) return
        mThread = Thread(mRunnable, "multicast_server${System.currentTimeMillis()}")
        mRunFlag = true
        mThread?.start()
    }
}
