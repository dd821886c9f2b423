/*
 * Bridges the gaming room to one of two signalling paths, chosen afresh on each call by
 * FigCloudGameSocketConfig.isNewSignal(). The new path listens on the DSSignal singleton's long
 * link, while the old path drives the NSCloudGameApi.ICloudSocketItem held in mSocketItem. On the
 * new path the socket only hears from the link after initCloudSocket has added its listeners, and
 * connect merely stores the server list. Incoming data flows from the listeners through companion
 * helpers to mSocketCallback. A change of long-link endpoint updates mSignalIP, the ping component
 * and mAddressCallback, and destroy clears the callbacks that isDestroyed and sendMsgPacket check.
 */
package com.torletra.cloudgame.gamingroom.impl.socket

import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomServerInfo
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.YYT.ProtocolPacket
import com.dornezo.YYT.CloudGameSignalInfo
import com.dornezo.mtp.hyns.LinkType
import com.dornezo.mtp.hyns.NSSettings
import com.dornezo.mtp.hyns.api.ConnectStateListener
import com.dornezo.mtp.hyns.api.GameJceMsgListener
import com.dornezo.mtp.hyns.api.NSCloudGameApi
import com.dornezo.mtp.hyns.api.NSLongLinkApi
import com.dornezo.mtp.hyns.api.NSNetUtilApi
import com.dornezo.mtp.hyns.api.Request
import com.dornezo.mtp.hyns.api.SocketPacket
import com.torletra.signal.DSSignal

class FigCloudGameSocket : IFigSocketItem {

    /**
     * Used only on the old signalling path; every call on it is null-safe, so while it is null
     * those calls do nothing.
     */
    private var mSocketItem: NSCloudGameApi.ICloudSocketItem? = null // socket实现
    private var mSocketCallback: FigGamingRoomSocket.GamingRoomSocketCallback? = null // socket消息回调
    private var mAddressCallback: FigGamingRoomSocket.SocketAddressChangedCallback? = null // 连接IP回调
    /**
     * Compared with each reported endpoint in onSignalEndChanged to tell a real switch from a
     * report of the same node; destroy blanks it, so the next reported IP always counts as a
     * change.
     */
    private var mSignalIP: String = "" // 当前连接IP
    private var mIps: MutableList<String >? = null // IP列表
    private var mPort: Int = 0 // 端口号
    /**
     * Holds only the entries with a non-empty server IP, as filtered by initCustomIP, and is
     * passed whole to mAddressCallback when the endpoint switches.
     */
    private val mSignalInfos = mutableListOf<CloudGameSignalInfo>() // 新信令配置列表

    companion object{
        private const val TAG = "FigGamingRoomSocket"

        /**
         * 超时间隔
         */
        private const val TIMEOUT_INTERVAL: Long = 20000

        /**
         * 回调请求信息
         *
         * @param response
         */
        private fun handleMsgResponse(socket: FigCloudGameSocket, uri: String?, response: Any?) {
            socket.mSocketCallback?.onResponse(uri!!, response!!)
        }

        /**
         * 新信令状态变化
         */
        private fun handleNewConnectStateChange(socket: FigCloudGameSocket, linkType: LinkType?, connected: Boolean, info: NSNetUtilApi.SignalLinkInfo?) {
            // 只监听信令长连接
            if (linkType != LinkType.CLOUD_GAME_LONG_LINK) {
                // The long-link listener receives events for every link type, so events for any
                // other type are ignored here.
                return
            }
            FigLogManager.info(TAG, "socket连接状态变化 connected=${connected}, ip=${info?.IP}, port=${info?.port}")
            // 连接变化
            if (connected) {
                // A connect event that carries no link info is logged but leaves the endpoint
                // unchanged.
                info?.let {
                    socket.onSignalEndChanged(it.IP, it.port)
                }
            } else {
                socket.onDisconnected()
            }
        }

        /**
         * 新信令消息通知
         *
         * @param signalMessage
         */
        private fun handleNewMsg(socket: FigCloudGameSocket, signalMessage: NSLongLinkApi.HySignalMessage) {
            // The current mSocketCallback is read on each message, so once destroy has cleared it
            // the unpacker is handed null.
            FigJceDataUnpacker.unPack(signalMessage.sMsg, socket.mSocketCallback)
        }
    }

    /**
     * On the old path only an error leads to onDisconnected; plain connect and disconnect events
     * are just logged.
     */
    private val mConnectStateListener = object : ConnectStateListener {
        /**
         * 连接成功
         */
        override fun onSocketConnected() {
            FigLogManager.info(TAG, "socket连接成功")
        }

        /**
         * 连接断开
         */
        override fun onSocketDisconnected() {
            FigLogManager.info(TAG, "socket连接断开")
        }

        /**
         * 握手完成
         */
        fun onSocketInitCompleted() {
            FigLogManager.info(TAG, "socket连接握手完成")
        }

        /**
         * 连接出错
         *
         * @param errorCode
         */
        override fun onSocketError(errorCode: Int) {
            FigLogManager.info(TAG, "socket连接错误，errorCode=%${errorCode}")
            onDisconnected()
        }
    }

    /**
     * These listener objects are created once per socket, and removeLongLinkListener in destroy
     * needs the same instances that initCloudSocket added.
     */
    private val mNewConnectStateListener = NSNetUtilApi.LinkStatusInfoListener { linkType, connected, info ->
        handleNewConnectStateChange(this, linkType, connected, info)
    }

    /**
     * 消息监听
     */
    private val mMsgListener: GameJceMsgListener = GameJceMsgListener { uri, response ->
        handleMsgResponse(this, uri, response)
    }

    /**
     * 消息监听
     */
    private val mNewMsgListener: NSLongLinkApi.PushDataListener = NSLongLinkApi.PushDataListener { signalMessage ->
        handleNewMsg(this, signalMessage)
    }

    // 接口类实现
    // 连接socket
    override fun connect(roomId: String, serverIP: String, serverPort: Int, signalInfo: ArrayList<CloudGameSignalInfo>?) {
        FigLogManager.info(TAG, "开始连接socket")
        // On the new path serverIP, serverPort and roomId go unused; the long link later reports
        // its endpoint through mNewConnectStateListener.
        when {
            // 新信令
            FigCloudGameSocketConfig.isNewSignal() -> {
                // 初始化IP列表
                initCustomIP(signalInfo)
                FigLogManager.info(TAG, "等待socket连接")
            }

            // 老信令
            else -> {
                // The IP is recorded before connecting, so serverIp reports it straight away.
                mSignalIP = serverIP
                mSocketItem?.connect(serverIP, serverPort.toString(), roomId)
                mSocketItem?.addGameJceMsgListener(mMsgListener)
                mSocketItem?.addConnectStateListener(mConnectStateListener)
            }
        }
    }

    // 初始化socket
    override fun initCloudSocket() {
        FigLogManager.info(TAG, "初始化socket")
        // The old path needs no setup here, because its listeners are added in connect.
        if (FigCloudGameSocketConfig.isNewSignal()) {
            DSSignal.getInstance().addLongLinkListener(mNewMsgListener, mNewConnectStateListener)
        }
    }

    // 销毁连接
    override fun destroy() {
        FigLogManager.info(TAG, "注销socket连接")
        when {
            // 新信令
            FigCloudGameSocketConfig.isNewSignal() -> {
                DSSignal.getInstance().removeLongLinkListener(mNewMsgListener, mNewConnectStateListener)
            }

            // 老信令
            else -> {
                mSocketItem?.removeGameJceMsgListener(mMsgListener)
                mSocketItem?.removeConnectStateListener(mConnectStateListener)
                mSocketItem?.destroy()
                mSocketItem = null
            }
        }
        // Clearing mSocketCallback makes isDestroyed true and stops sendMsgPacket, and blanking
        // mSignalIP makes serverIp return an empty string.
        mSocketCallback = null
        mAddressCallback = null
        mSignalIP = ""
        mSignalInfos.clear()
    }

    // socket是否已经销毁
    override fun isDestroyed(): Boolean {
        // Tied to the message callback, so a socket that was never given one through
        // registerSocketMessage also counts as destroyed.
        return mSocketCallback == null
    }

    // 断开socket连接
    override fun disconnect() {
        FigLogManager.info(TAG, "断开socket连接")
        when {
            // On the new path this only logs.
            FigCloudGameSocketConfig.isNewSignal() -> {
            }
            else -> {
                mSocketItem?.disconnect()
            }
        }
    }

    // 重连socket
    override fun reConnect() {
        if (isConnected()) {
            return
        }
        FigLogManager.info(TAG, "重新连接socket")
        // As with disconnect, the new path only logs here.
        when {
            // 新信令
            FigCloudGameSocketConfig.isNewSignal() -> {
            }
            else -> {
                // 老信令
                mSocketItem?.reconnect()
            }
        }
    }

    // 注册socket消息
    override fun registerSocketMessage(listener: FigGamingRoomSocket.GamingRoomSocketCallback?) {
        mSocketCallback = listener
    }

    // 注册socket地址变化监听
    override fun registerSocketAddressChanged(listener: FigGamingRoomSocket.SocketAddressChangedCallback?) {
        mAddressCallback = listener
    }


    // 服务器switchIp成功
    override fun notifyGatewayChangeSuccess(ip: String, msg: String) {
        FigLogManager.info(TAG, "通知云端切换节点成功 ip=$ip, msg=$msg")
        // Tells the room the link is ready by sending an empty ProtocolPacket under the
        // socket_connected uri, the same signal onSignalEndChanged sends when the endpoint has not
        // changed.
        mSocketCallback?.onResponse("socket_connected", ProtocolPacket())
        val info = mSignalInfos.firstOrNull() {
            it.sServerIP == ip
        }
    }

    // 发送消息
    override fun sendMsgPacket(msg: ByteArray) {
        // A registered callback is required, since it is the only route by which replies reach the
        // room.
        if (isDestroyed()) {
            FigLogManager.info(TAG, "socket连接未初始化，发送消息失败")
            return
        }
        when {
            // 新信令
            FigCloudGameSocketConfig.isNewSignal() -> {
                // The request goes out on the cloud game's long link, which rides on the signalling
                // socket; its answers come back through mNewMsgListener.
                DSSignal.getInstance().sendRequest(Request.Builder()
                    .setChannel(LinkType.CLOUD_GAME_LONG_LINK.typeId)
                    .setNetworkStatusSensitive(true)
                    .setCmdId(37)
                    .setSendOnly(false)
                    .setData(msg)
                    .build())
            }
            // 老信令
            else -> {
                // The old path sends the raw bytes as the body of a SocketPacket.
                val socketPacket = SocketPacket()
                socketPacket.body = msg
                mSocketItem?.send(socketPacket)
            }
        }
    }

    /**
     * 初始化自定义IP
     *
     * @param signalInfo 新信令信息
     */
    private fun initCustomIP(signalInfo: ArrayList<CloudGameSignalInfo>?) {
        FigLogManager.info(TAG, "设置自定义IP列表: ${signalInfo}")
        val customIps = mutableListOf<String>()
        var port = 0
        // The previous list is dropped first, so null or empty signalInfo leaves mSignalInfos
        // empty while mIps and mPort keep their old values.
        mSignalInfos.clear()
        signalInfo?.forEach {
            if (!it.sServerIP.isNullOrEmpty()) {
                customIps.add(it.sServerIP)
                mSignalInfos.add(it)
                // The port comes from the first entry that has an IP and a positive port; for
                // example, entries (A, 0), (B, 443) and (C, 8080) give 443.
                if (port <= 0) {
                    port = it.iServerPort
                }
            }
        }
        // SSL信令不使用配置中的端口
        if (FigCloudGameSocketConfig.isSSLSignal()) {
            port = 0
        }
        if (customIps.isNotEmpty()) {
            mPort = port
            mIps = customIps
        }
    }

    /**
     * 通知云端切换节点
     *
     * @param ip
     * @param port
     * @param roomId
     */
    private fun notifyGatewayChange(ip:String, port: Int, roomId: String) {
        FigLogManager.info(TAG, "通知云端切换节点 ip=$ip, roomId=$roomId")
        // The listener gets the new endpoint together with the filtered list from initCustomIP;
        // roomId is only logged.
        mAddressCallback?.onChanged(ip, port, mSignalInfos)
                ?: NSSettings.builder()
                        .setFollowRedirect(false)
                        .setMaxRetry(3)
                        .setRetryIntervalMs(5 * 1000)
                        .build()
    }

    /**
     * 信令断开
     */
    private fun onDisconnected() {
        // Both an old-path socket error and a new-path disconnect event end up here and are
        // reported to the ping component.
        FigGamingRoomPing.onSignalDisconnect()
    }

    /**
     * 信令节点变化
     *
     * @param newIP
     */
    private fun onSignalEndChanged(newIP: String, port: Int) {
        FigLogManager.info(TAG, "信令节点变化 oldIP=$mSignalIP, newIP=$newIP, port=$port")
        // For example, with mSignalIP "A", a report of "B" stores "B" and, if a room id exists,
        // notifies the ping component and the address listener; a second report of "B" then only
        // sends socket_connected.
        if (mSignalIP != newIP) {
            mSignalIP = newIP
            val roomId = GameConnectManager.getRoomId()
            if (roomId != null) {
                FigGamingRoomPing.onSignalEndChanged()
                notifyGatewayChange(newIP, port, roomId)
            }
            // Server info is updated with null on every switch, even when no room id exists yet.
            FigGamingRoomServerInfo.updateServerInfo(null)
        } else {
            mSocketCallback?.onResponse("socket_connected", ProtocolPacket())
        }
    }

    private fun testDisconnect() {
        FigThreadManager.threadHandler.postDelayed({
            disconnect()
        }, 10 * 1000)
    }

    private fun testReConnect() {
        mIps?.reverse()
        reConnect()
    }

    /**
     * 获取服务器IP
     *
     * @return
     */
    override val serverIp: String
        get() = mSignalIP

    /**
     * 是否已连接
     */
    private fun isConnected(): Boolean {
        return false
    }
}
