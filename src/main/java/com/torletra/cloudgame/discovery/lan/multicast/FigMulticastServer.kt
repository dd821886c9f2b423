/*
 * Answers multicast probes: start() spawns a worker that binds a MulticastSocket to the given
 * port, joins the MulticastGroup address, and echoes each datagram back to its sender with a
 * "hello " prefix until close(). The caller and the worker share mRunFlag and mSocket. close()
 * leaves the group before closing the socket, and the finally block closes it again in case
 * leaving threw.
 */
package com.torletra.cloudgame.discovery.lan.multicast

import com.torletra.cloudgame.FigLocalStreamLog
import java.net.DatagramPacket
import java.net.MulticastSocket

/**@Description
 *  组播服务端
 */
class FigMulticastServer(private val port: Int) {

    private var mSocket: MulticastSocket? = null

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
        FigLocalStreamLog.info("组播服务端开始监听消息")
        try {
            while (mRunFlag) {
                val arr = ByteArray(MAX_LEN)
                val packet = DatagramPacket(arr, MAX_LEN)
                mSocket?.receive(packet)
                val msg = String(arr, 0, packet.length)
                FigLocalStreamLog.info("组播服务端收到消息：[${packet.address.hostAddress}:${packet.port}], msg：${msg}")
                val resultMsg = "hello $msg"
                val byteArray = resultMsg.toByteArray()
                val resultPacket = DatagramPacket(byteArray, byteArray.size, packet.socketAddress)
                mSocket?.send(resultPacket)
            }
        } catch (e: Exception) {
            // Unlike the other endpoints, this logs even after close(), so a normal stop also
            // writes an error entry here.
            FigLocalStreamLog.error("开启组播服务端监听异常 ", e)
        }
    }

    private fun startSocket() {
        try {
            val socket = MulticastSocket(port)
            // mSocket is set before joining, so close() can still close the socket if joinGroup
            // throws.
            mSocket = socket
            MulticastGroup.joinGroup(socket)
        } catch (e: Exception) {
            FigLocalStreamLog.error("开启组播服务端异常 ", e)
        }
    }

    fun close() {
        FigLocalStreamLog.info("停止组播服务端")
        mRunFlag = false
        try {
            mThread?.interrupt()
            mSocket?.also { MulticastGroup.leaveGroup(it) }?.close()
        } catch (e: Exception) {
            FigLocalStreamLog.error("停止组播服务端异常 ", e)
        } finally {
            mSocket?.close()
            mSocket = null
        }
    }

    fun start() {
        FigLocalStreamLog.info("开启组播服务端")
        if (mThread?.isAlive == true) return
        mThread = Thread(mRunnable, "multicast_server${System.currentTimeMillis()}")
        mRunFlag = true
        mThread?.start()
    }
}
