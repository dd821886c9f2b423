/*
 * Keeps one FigConnector per ip and port pair and runs every connect, disconnect, destroy,
 * reconnect and send on a private HandlerThread, so these run in the order they were posted.
 * Network status changes are posted to the same thread: a status of 3 disconnects every connector
 * and any other status reconnects them all. isConnected and isDestroyed read the list directly on
 * the caller's thread, so they see only posts that have already run. For example, isDestroyed can
 * still return false right after destroy(). Each send frames its bytes with a 4-byte big-endian
 * length prefix.
 */
package com.torletra.cloudgame.connection

import android.os.Handler
import android.os.HandlerThread
import com.torletra.applibrary.socket.ISocketListener
import com.torletra.cloudgame.data.FigDataPacketizer
import com.torletra.cloudgame.gamingroom.impl.FigNetworkChangeReceiver
import com.torletra.cloudgame.gamingroom.impl.utils.NetworkChangeManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.CloudGame.LocalSocketPacket
import java.util.concurrent.CopyOnWriteArrayList

/**
 * socket管理类
 */
object FigConnectionManager {

    private const val TAG = "FigConnectionManager"

    /**
     * Copy-on-write, so reads from caller threads iterate a snapshot while the handler thread adds
     * or removes connectors.
     */
    private val mConnector: MutableList<FigConnector> = CopyOnWriteArrayList()
    private var mHandlerThread: HandlerThread? = null
    private var mHandler: Handler? = null

    private val mNetworkStatusChangedListener = object : NetworkChangeManager.OnNetworkStatusChangedListener {
        override fun onChanged(oldStatus: Int, status: Int) {
            // If the handler was never created, network changes are silently ignored.
            mHandler?.post {
                if (status == 3) {
                    for (connector in mConnector) {
                        connector.disconnect()
                    }
                } else {
                    for (connector in mConnector) {
                        connector.connect()
                    }
                }
            }
        }
    }

    /**
     * Runs on first access to the object. It registers for network changes and starts the worker
     * thread; the timestamp keeps thread names distinct.
     */
    init {
        FigNetworkChangeReceiver.addNetworkChangedListener(mNetworkStatusChangedListener)
        mHandlerThread = HandlerThread("socket_handle_thread" + System.currentTimeMillis())
        mHandlerThread!!.start()
        mHandlerThread?.looper?.also {
            mHandler = Handler(it)
        }
    }

    /**
     * 建立连接，已存在相同 ip、port 的连接时复用该连接
     */
    fun connect(ip: String, port: Int, listener: ISocketListener) {
        mHandler?.post {
            FigLogManager.info(TAG, "connect ip:$ip , port:$port")
            // Reuses a matching connector and connects it with the new listener, so no duplicate
            // pair is ever added to the list.
            var connector = mConnector.firstOrNull { it.ip == ip && it.port == port }
            if (connector == null) {
                connector = FigConnector(ip, port)
                mConnector.add(connector)
            }
            connector.connect(listener)
        }
    }

    /**
     * 销毁连接
     */
    fun destroy(ip: String, port: Int) {
        mHandler?.post {
            FigLogManager.info(TAG, "destroy ip:$ip , port: $port")
            // Destroys each matching connector as it is removed. An unknown pair is a no-op.
            mConnector.removeAll {
                val isDestroy = it.ip == ip && it.port == port
                if (isDestroy) {
                    it.destroy()
                }
                isDestroy
            }
        }
    }

    /**
     * 暂时断开连接，还可以重连
     */
    fun disconnect(ip: String, port: Int) {
        mHandler?.post {
            FigLogManager.info(TAG, "disconnect ip:$ip , port: $port")
            val connector = mConnector.firstOrNull { it.ip == ip && it.port == port }
            // Leaves the connector in the list, so reconnect() and network recovery can find it
            // again.
            connector?.disconnect()
        }
    }

    /**
     * 判断连接是否存在并且已连接
     */
    fun isConnected(ip: String, port: Int): Boolean {
        val connector = mConnector.firstOrNull { it.ip == ip && it.port == port }
        return connector?.isConnected() ?: false
    }

    /**
     * 判断此连接是否已不存在
     */
    fun isDestroyed(ip: String, port: Int): Boolean {
        return mConnector.firstOrNull { it.ip == ip && it.port == port } == null
    }

    /**
     * 重连
     */
    fun reconnect(ip: String, port: Int) {
        mHandler?.post {
            FigLogManager.info(
                TAG,
                "重连 ip:$ip , port: $port ,mConnector.size:${mConnector.size}"
            )
            val connector = mConnector.firstOrNull { it.ip == ip && it.port == port }
            // Calls connect() without a listener, so the connector keeps whatever it holds.
            // Nothing happens if the pair was destroyed.
            connector?.connect()
        }
    }

    /**
     * 发送数据
     */
    fun send(ip: String, port: Int, protocolId: Int, byteArray: ByteArray) {
        mHandler?.post {
            FigLogManager.info(TAG, "send 1 ip:$ip , port: $port")
            val connector = mConnector.firstOrNull { it.ip == ip && it.port == port }
            // With no connector for the pair, the data is silently dropped.
            if (connector != null) {
                // Wraps the protocol id and payload into a packet before serialising, unlike the
                // raw-bytes overload.
                val data = FigDataPacketizer.pack(protocolId, byteArray)
                val bytes = data.toByteArray()
                val length = bytes.size
                val lengthBytes = ByteArray(4)
                // The most significant byte comes first. For a length of 300 (0x12C), offsets 24,
                // 16, 8 and 0 give bytes 0x00, 0x00, 0x01, 0x2C.
                for (i in 0..3) {
                    val offset = (lengthBytes.size - 1 - i) * 8
                    lengthBytes[i] = (length shr offset and 0xff).toByte()
                }
                //发送长度为byte[]是4个字节
                connector.send(lengthBytes + bytes)
            }
        }
    }

    /**
     * 发送数据
     */
    fun send(ip: String, port: Int, data: ByteArray) {
        // Sends the bytes as given, adding only the length prefix, with no packetizer.
        mHandler?.post {
            FigLogManager.info(TAG, "send 2 ip:$ip , port: $port")
            val connector = mConnector.firstOrNull { it.ip == ip && it.port == port }
            if (connector != null) {
                val length = data.size
                val lengthBytes = ByteArray(4)
                for (i in 0..3) {
                    val offset = (lengthBytes.size - 1 - i) * 8
                    lengthBytes[i] = (length shr offset and 0xff).toByte()
                }
                //发送长度为byte[]是4个字节
                connector.send(lengthBytes + data)
            }
        }
    }

    /**
     * 发送数据
     */
    fun send(ip: String, port: Int, packet: LocalSocketPacket) {
        mHandler?.post {
            FigLogManager.info(TAG, "send 3 ip:$ip , port: $port")
            val connector = mConnector.firstOrNull { it.ip == ip && it.port == port }
            if (connector != null) {
                // The serialised LocalSocketPacket is framed like the other overloads.
                val bytes = packet.toByteArray()
                val length = bytes.size
                val lengthBytes = ByteArray(4)
                for (i in 0..3) {
                    val offset = (lengthBytes.size - 1 - i) * 8
                    lengthBytes[i] = (length shr offset and 0xff).toByte()
                }
                //发送长度为byte[]是4个字节
                connector.send(lengthBytes + bytes)
            }
        }
    }
}
