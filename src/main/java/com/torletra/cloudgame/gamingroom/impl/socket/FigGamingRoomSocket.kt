/*
 * Holds the current socket channel, the session token and a pending listener, and builds
 * CloudGamePacket frames for sending. initCloudSocket(listener, type) stores the listener and, for
 * cloud or WAN types, creates a FigCloudGameSocket and hands it the listener. For the LAN type,
 * registerSocketItem later injects the channel and passes it the stored listener. socketItem
 * throws until one of these paths has set a channel, and each send is dropped while there is none.
 */
package com.torletra.cloudgame.gamingroom.impl.socket

import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.YYT.CloudGamePacket
import com.duowan.YYT.ProtocolPacket
import com.dornezo.YYT.CloudGameSignalInfo

/**
 * 游戏内信令和云端
 */
object FigGamingRoomSocket {
    private const val TAG = "FigGamingRoomSocket"

    //输入参数说明，0：云端，1：广域，2：局域
    const val CLOUD_TYPE = 0
    const val WAN_TYPE = 1
    const val LAN_TYPE = 2

    //游戏内信令和云端通道
    private var mFigSocketItem: IFigSocketItem? = null

    //socket token
    private var mSocketToken: String? = null

    private var mListener: GamingRoomSocketCallback? = null

    private fun initCloudSocket() {
        // An existing cloud socket is reused, but its initCloudSocket is still called every time.
        if (mFigSocketItem !is FigCloudGameSocket) {
            mFigSocketItem = FigCloudGameSocket()
        }
        mFigSocketItem!!.initCloudSocket()
        // After registerSocketItem has cleared mListener, this passes null.
        mFigSocketItem?.registerSocketMessage(mListener)
    }

    fun change2CloudSocket() {
        initCloudSocket()
    }

    fun destroy() {
        mFigSocketItem?.destroy()
    }

    val serverIpOrEmpty: String
        get() = mFigSocketItem?.serverIp ?: ""

    val socketItem: IFigSocketItem
        get() = mFigSocketItem ?: throw Exception("FigSocketItem must be inited, please call this@initCloudSocket method first")

    /**
     * socket是否已经销毁了
     */
    fun isDestroyed(): Boolean{
        // With no channel at all, the socket counts as destroyed.
        return mFigSocketItem?.isDestroyed() ?: true
    }

    /**
     * 是否是局域网测速返回的ip
     */
    fun isLocalSocket(): Boolean{
        // Also true when no channel exists yet, because null is not a FigCloudGameSocket.
        return mFigSocketItem !is FigCloudGameSocket
    }

    /**
     * 是否是新协议
     */
    val isNewSignal: Boolean
        get() = FigCloudGameSocketConfig.isNewSignal()

    fun registerSocketItem(socketItem: IFigSocketItem) {
        FigLogManager.info(TAG,"注入IFigSocketItem=$socketItem")
        this.mFigSocketItem = socketItem
        mFigSocketItem?.registerSocketMessage(mListener)
        // The listener is handed over only once; later registrations receive null.
        mListener = null
    }

    /**
     * 发送业务协议指令
     */
    fun sendMsgPacket(command: String, msg: ByteArray, requestId: String = "") {
        val packet = CloudGamePacket()
        // The token is whatever updateToken last set, or null if it was never called.
        packet.sToken = mSocketToken
        packet.packetBytes = msg
        packet.sCommand = command
        // With the default empty requestId, neither the request id nor the send timestamp is set.
        if (requestId.isNotEmpty()) {
            packet.sRequestId = requestId
            //设置客户端发送时间戳
            packet.lClientSendTs = System.currentTimeMillis()
        }
        mFigSocketItem?.sendMsgPacket(packet.toByteArray())
    }

    /**
     * 发送透传游戏指令
     */
    fun sendMsgPacket(command: String, protocolId: Int, packetBytes: ByteArray?) {
        // The protocol packet is wrapped inside a CloudGamePacket with no request id.
        val protocolPacket = ProtocolPacket(protocolId, packetBytes)
        sendMsgPacket(command, protocolPacket.toByteArray())
    }

    fun updateToken(token: String?) {
        mSocketToken = token
    }

    /**
     * 初始化cloud
     */
    fun initCloudSocket(listener: GamingRoomSocketCallback?, type: Int) {
        FigLogManager.info(TAG, "初始化socket type=$type")
        this.mListener = listener
        when (type) {
            // Cloud and WAN both use the same FigCloudGameSocket path.
            CLOUD_TYPE, WAN_TYPE -> {
                initCloudSocket()
            }
            else -> {
                // 局域网类型不在此初始化
            }
        }
    }

    /**
     * Receives decoded messages from the socket channel, together with their command string.
     */
    interface GamingRoomSocketCallback {
        /**
         * 信令socket返回消息
         * @param command
         * @param jceStruct 类型有UserLoginNotify,ServerLogin,CloudGameHeartbeat,DisconnectNotify
         */
        fun onResponse(command: String, jceStruct: Any)
    }

    interface SocketAddressChangedCallback {
        /**
         * 信令节点切换
         */
        fun onChanged(ip: String, port: Int, mSignalInfos: List<CloudGameSignalInfo>)
    }
}
