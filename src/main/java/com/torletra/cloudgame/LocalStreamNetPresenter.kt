/*
 * Drives a cloud-game session with a PC host over either a direct LAN socket or the public-network
 * path, and relays game-list and game-launch traffic once streaming runs. As a singleton it
 * registers itself with FigGamingRoomComponent on first access, then takes control-channel replies
 * through onMessage and host broadcasts through onBroadcast. On the LAN path launchLAN connects,
 * then onAuthorizeMessage answers command 101 by sending 102 and reports the 103 outcome to
 * GameConnectManager. The public path goes through launchWAN or startWANModel and completes in
 * onBroadcast once a matching room id arrives. Session caches, the launching device and the retry
 * counters are module-level state shared by these callbacks, and the matching broadcast
 * acknowledgements clear them.
 */
package com.torletra.cloudgame

import android.content.DialogInterface
import android.text.TextUtils

import com.torletra.cloudgame.connection.FigConnectionManager
import com.torletra.cloudgame.connection.FigLocalSocketItem
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.ex.lifecycleScopeLaunch
import com.torletra.cloudgame.gamingroom.IFigGamingRoomMessageListener
import com.torletra.cloudgame.gamingroom.IFigLocalStreamBroadcastListener
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGameProcessor
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.utils.UniqueIdUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.cloudgame.cgdiscovery.R
import com.dornezo.CloudGame.LocalSocketPacket
import com.dornezo.CloudGame.RoomInfo
import com.dornezo.CloudGame.StartGame
import com.dornezo.CloudGame.StartGameRes
import com.dornezo.YYT.AppLaunchResult
import com.dornezo.YYT.CloudGameSignalInfo
import com.dornezo.YYT.HostAppList
import com.dornezo.YYT.HostApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 局域网数据物理链路相关管理
 */
@Suppress("UNUSED")
internal object LocalStreamNetPresenter : IFigGamingRoomMessageListener, IFigLocalStreamBroadcastListener {
    /**
     * Upper bound on stop sends: stopWAN sends at most this many times, then stops rescheduling
     * and resets mStopRetryCount.
     */
    private const val MaxCount = 3
    /**
     * Delay in milliseconds between stopWAN sends; with MaxCount 3, sends go out at about 0, 400
     * and 800 ms, and the run at 1200 ms ends the loop.
     */
    private const val RetryInterval = 400L

    /**
     * Set by launchLocalGame; broadcast 4 only completes a public-network start while this is
     * non-null.
     */
    private var mLaunchingDevice: FigDeviceData? = null
    /**
     * The game last requested through launchGame, set just before its 2036 packet goes out.
     */
    internal var mLaunchingGame: HostApplication? = null
    /**
     * Host app list from the latest 2035 reply, which launchGame searches; it is null until a
     * reply arrives or when a reply fails to parse.
     */
    internal var mGameLists: List<HostApplication>? = null

    /**
     * Read by broadcast 4 while mLaunchingDevice is set: the cached device's room id must equal
     * the broadcast's, and the cache is cleared afterwards except on a mismatch.
     */
    @Volatile
    var mDeviceConnectSessionCache: DeviceConnectSessionCache? = null

    // 重连PC端时临时保存设备信息
    @Volatile
    var mDeviceRecoverySessionCache: DeviceRecoverySessionCache? = null

    /**
     * Reset to 0 by launchLocalGame and by the broadcast 7 acknowledgement.
     */
    @Volatile
    internal var mChangeProxyRetryCount: Int = 0

    /**
     * Pending change-proxy task; launchLocalGame and broadcast 7 remove it from the main-thread
     * queue.
     */
    internal var mChangeProxyRunnable: Runnable? = null

    /**
     * Number of stop sends already made by the current stopWAN loop; reset when the loop ends or
     * broadcast 6 arrives.
     */
    @Volatile
    private var mStopRetryCount: Int = 0

    /**
     * The pending stopWAN task, kept so broadcast 6 and launchLocalGame can remove it from the
     * main-thread queue.
     */
    private var mStopRunnable: Runnable? = null

    /**
     * Runs once, on first access to the object, so no gaming messages or local broadcasts reach it
     * before some member is touched.
     */
    init {
        FigGamingRoomComponent.apply {
            registerGamingMessageListener(this@LocalStreamNetPresenter)
            registerLocalStreamBroadcastListener(this@LocalStreamNetPresenter)
        }
    }

    /**
     * 构建游戏列表参数
     */
    private fun buildGameListArgs(gameList: List<HostApplication>?): List<GameStartArgs> {
        // Maps each host app to start args carrying its id, name and process path; a null input
        // gives an empty list, not null.
        val list = mutableListOf<GameStartArgs>()
        gameList?.forEach {
            val args = GameStartArgs().apply {
                mGameId = it.gameId
                mGameName = it.name
                mSource = it.processPath
            }
            list.add(args)
        }
        return list
    }

    /**
     * 设备没有任何可用的信令服务器IP时返回true
     */
    internal fun isInValidIp(device: FigDeviceData): Boolean {
        // Returns false at the first signal entry with a non-empty server IP; a null or empty
        // vSignalInfo, or entries with only empty IPs, fall through to true.
        device.machine.vSignalInfo?.forEach {
            if (!TextUtils.isEmpty(it.sServerIP)) {
                return false
            }
        }
        return true
    }

    /**
     * 启动局域网模式
     */
    internal fun launchLAN(device: FigDeviceData) {
        FigLocalStreamLog.info("局域网模式启动: ${device.name()}, [${device.ip()}:${device.port()}]")
        // The connection outcome is delivered to a LanSocketListener bound to this device.
        FigConnectionManager.connect(device.ip(), device.port(), LanSocketListener(device))
    }

    /**
     * 启动局域网游戏
     */
    private fun launchLocalGame(device: FigDeviceData) {
        // Counters and pending tasks from an earlier session are cleared first, so old sends
        // cannot run against the new device.
        mChangeProxyRetryCount = 0
        mStopRetryCount = 0
        mChangeProxyRunnable?.let { FigLifecycleManager.removeOnMainThread(it) }
        mStopRunnable?.let { FigLifecycleManager.removeOnMainThread(it) }
        FigLocalStreamLog.info("开始启动: ${device.name()}")
        mLaunchingDevice = device
        // Start-up args and listener are registered before resumeGame, so they are in place when
        // the start process reports back.
        registerStartUpListener(device)
        FigStartGameProcessor.resumeGame()
    }

    /**
     * 公网模式启动
     */
    internal fun launchWAN(device: FigDeviceData) {
        FigLocalStreamLog.info("公网模式启动: ${device.name()}, [${device.ip()}:${device.port()}]")
        // Runs on the top activity's lifecycle scope on the default dispatcher, so the launch is
        // tied to that activity's lifecycle.
        FigLifecycleManager.gStack.topActivity().lifecycleScopeLaunch(Dispatchers.Default) {
            launchWanCoroutine(this, device)
        }
    }

    /**
     * 完成认证，请求启动游戏, 拉起游戏
     */
    internal fun onAuthorizeMessage(device: FigDeviceData, command: String, jceStruct: Any?) {
        // Anything other than a LocalSocketPacket, and any command outside 101, 103 and 105, is
        // ignored.
        if (jceStruct is LocalSocketPacket) {
            when(command.toInt()) {
                101 -> {
                    FigLocalStreamLog.info("局域网模式登录回包, code=${jceStruct.iCode}")
                    // Only code 0 goes on to the start request (command 102), built from the user
                    // id, the device token and a unique id; any other code fails the connection.
                    if(jceStruct.iCode == 0) {
                        val startGame = StartGame(UserIdGenerator.getUid(), device.token(), "", UniqueIdUtil.getUniqueId())
                        FigConnectionManager.send(
                            device.ip(), device.port(), 102,
                            startGame.toByteArray()
                        )
                    } else {
                        GameConnectManager.onConnectFail("", 0)
                    }
                }
                103 -> {
                    FigLocalStreamLog.info("局域网模式启动回包, code=${jceStruct.iCode}")
                    when(jceStruct.iCode) {
                        0 -> {
                            // A null parse result is treated as a failure, the same as a non-zero
                            // code.
                            val startGameRsp = FigGamingProtocolUtil.parseJceResponse(jceStruct.vData, StartGameRes::class.java)
                            FigLocalStreamLog.info("局域网模式启动回包, code=$startGameRsp")
                            if(startGameRsp != null) {
                                // The reply's control address is stored on the device before the
                                // socket item is registered and success is reported with the same
                                // room id, address and token.
                                device.updateControlAddress(startGameRsp.sControlIP, startGameRsp.iControlPort)
                                registerSocketItem(device.token())
                                GameConnectManager.onConnectSuccess(
                                    startGameRsp.sRoomId,
                                    startGameRsp.sControlIP,
                                    startGameRsp.iControlPort,
                                    null,
                                    device.token()
                                )
                            } else {
                                GameConnectManager.onConnectFail("", 0)
                            }
                        }
                        else -> {
                            // Code 2 also shows the repeated-login dialog; every non-zero code
                            // still ends in onConnectFail.
                            if(jceStruct.iCode == 2) {
                                startGameLimit()
                            }
                            GameConnectManager.onConnectFail("", 0)
                        }
                    }
                }
                105 -> {
                    FigLocalStreamLog.info("局域网模式退出回包, code=${jceStruct.iCode}")
                    // disconnectSuccess is reported only for code 0, but both the signalling
                    // connection and the control connection are destroyed whatever the code.
                    if(jceStruct.iCode == 0) {
                        GameConnectManager.disconnectSuccess(GameConnectManager.getRoomId())
                    }
                    FigConnectionManager.destroy(device.ip(), device.port())
                    FigConnectionManager.destroy(device.controlIP, device.controlPort)
                }
            }
        }
    }



    private fun registerSocketAddressChanged(device: FigDeviceData) {
        // The listener is bound to the given device and attached to the current gaming-room socket
        // item.
        FigGamingRoomSocket.socketItem.registerSocketAddressChanged(SocketAddressChangedListener(device))
    }



    /**
     * 注册局域网Socket Item
     */
    private fun registerSocketItem(token: String) {
        // Wraps the device token in a FigLocalSocketItem, so the gaming-room socket uses the local
        // connection.
        val socketItem = FigLocalSocketItem(token)
        FigGamingRoomSocket.registerSocketItem(socketItem)
    }

    private fun registerStartUpListener(device: FigDeviceData) {
        val args = GameStartArgs().apply {
            mGameId = "default_game_id"
            // Socket type 1 when the device reports public-network mode running, else 2;
            // onLaunchSuccess reports type 2 as LAN.
            mSocketType = if(device.isWANRunning()) 1 else 2
            mMobileGame = false
            mOPTypes = ArrayList<String>().apply { add("手柄") }
        }
        GameConnectManager.initStartUpArgs(args, StartUpConnectListener(device))
    }

    /**
     * 请求远端PC机游戏列表
     */
    private fun requestRemotePCGameList() {
        FigLocalStreamLog.info("本地串流启动成功，开始请求游戏列表")
        // The reply arrives as protocol 2035 in onMessage, which stores the list and notifies
        // FigConfigTransfer.
        FigGamingRoomSocket.sendMsgPacket("control", 2034, null )
    }

    override fun onLaunchSuccess() {
        requestRemotePCGameList()
        val params = HashMap<String, String>()
        // Reports the link event with status 1, and with is_LAN "1" only when the start-up socket
        // type is 2; a null mStartUpArgs reports "0".
        params["status"] = "1"
        params["is_LAN"] = if(GameConnectManager.mStartUpArgs?.mSocketType == 2) "1" else "0"
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.STATE_DISTANCE_LINK, params)
    }


    /**
     * 用户重复登录提示
     */
    private fun startGameLimit() {
        // The dialog is built on the main thread over the top activity; it cannot be cancelled,
        // and only the positive button exits the game.
        FigLifecycleManager.runOnMainThread {
            CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
                .setTitle3(R.string.other_device_connecting_title)
                .setMessage3(R.string.other_device_connecting_desc)
                .setPositive4(R.string.fig_gaming_desc_ok)
                .setCancelable(false)
                .setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        FigGamingRoomComponent.getGamingRoomUI().exitGame(true)
                    }
                }
                .buildAndShow()
        }
    }

    /**
     * 公网模式启动链路
     */
    internal fun startWANModel(device: FigDeviceData) {
        FigLifecycleManager.gStack.topActivity().lifecycleScopeLaunch(Dispatchers.Default) {
            // A device with no usable signalling IP fails the connection at once instead of
            // sending a launch request.
            if (isInValidIp(device)) {
                GameConnectManager.onConnectFail("", 0)
            } else {
                // the launch request (StartWanModel.kt); starting the local game again would only
                // come back here through the start-up listener
                com.torletra.cloudgame.startWANModel(device)
            }
        }
    }

    /**
     * 退出局域网模式
     */
    internal fun stopLAN(roomId: String?, device: FigDeviceData) {
        FigLocalStreamLog.info("退出局域网模式: ${device.name()}, [${device.ip()}:${device.port()}], $roomId")
        // Sends a RoomInfo carrying the room id as command 104, once and without retry, on a scope
        // bound to no lifecycle; the 105 branch of onAuthorizeMessage handles an exit reply by
        // destroying the connections.
        CoroutineScope(Dispatchers.Default).launch {
            FigConnectionManager.send(
                device.ip(), device.port(), 104,
                RoomInfo().apply { sRoomId = roomId }.toByteArray()
            )
        }
    }

    /**
     * 退出公网模式, 未收到回包时按间隔重发
     */
    internal fun stopWAN(roomId: String?, device: FigDeviceData) {
        FigLocalStreamLog.info("退出公网模式: ${device.name()}, [${device.ip()}:${device.port()}], $roomId")
        // Without a room id nothing is sent, and disconnection is reported as successful straight
        // away.
        if (roomId != null) {
            val runnable = Runnable {
                // On the run after the last send, the task removes itself, resets the counter and
                // stops rescheduling.
                if (mStopRetryCount >= MaxCount) {
                    mStopRunnable?.let { FigLifecycleManager.removeOnMainThread(it) }
                    mStopRetryCount = 0
                    return@Runnable
                }
                mStopRetryCount++
                CoroutineScope(Dispatchers.Default).launch {
                    deliverRoomStop(roomId, device)
                }
                // Each run queues itself again after RetryInterval until MaxCount is reached or
                // broadcast 6 removes the pending task.
                mStopRunnable?.let { FigLifecycleManager.runOnMainThread(it, RetryInterval) }
            }
            mStopRunnable = runnable
            // The first send runs on the main thread without a delay.
            FigLifecycleManager.runOnMainThread(runnable)
        } else {
            GameConnectManager.disconnectSuccess(roomId)
        }
    }

    override fun getGameList(): List<GameStartArgs>? {
        // Returns the cached list as it is now (empty before any 2035 reply) and asks for a fresh
        // one, which reaches the UI through onGameListChanged.
        val list = buildGameListArgs(mGameLists)
        requestRemotePCGameList()
        return list
    }

    override fun launchGame(gameId: String, gamePath: String) {
        // Both the game id and the process path must match; with no match or no cached list,
        // nothing is sent.
        val game = mGameLists?.firstOrNull { it.gameId == gameId && it.processPath == gamePath }
        game?.let {
            FigLocalStreamLog.info("启动游戏 ${game}")
            mLaunchingGame = game
            // The host's answer arrives as protocol 2037 in onMessage.
            FigGamingRoomSocket.sendMsgPacket("control", 2036, it.toByteArray())
        }
    }

    fun start(device: FigDeviceData) {
        LocalStreamNetPresenter.launchLocalGame(device)
    }

    fun stop(device: FigDeviceData) {
        // The device argument is not used; stopping goes through the gaming-room UI exit.
        FigGamingRoomComponent.getGamingRoomUI().exitGame()
    }

    override fun onMessage(protocolId: Int, packetBytes: ByteArray?) {
        when(protocolId) {
            2035 -> {
                // A failed parse stores null, so launchGame finds nothing until the next
                // successful reply.
                val hostAppList = FigGamingProtocolUtil.parseJceResponse(packetBytes, HostAppList::class.java)
                mGameLists = hostAppList?.appList
                FigLocalStreamLog.info("获取到游戏列表回包 $mGameLists")
                // The UI update is posted to the main thread with a list rebuilt from the same
                // reply.
                FigLifecycleManager.runOnMainThread {
                    FigConfigTransfer.onGameListChanged(buildGameListArgs(hostAppList?.appList))
                }
            }
            2037 -> {
                // 启动游戏回包
                val result = FigGamingProtocolUtil.parseJceResponse(packetBytes, AppLaunchResult::class.java)
                FigLocalStreamLog.info("启动游戏回包 ${result}")
                result?.let {
                    // Error codes 1 and 2 show a toast; any other code, 0 included, is handled as
                    // a success when the reply carries an app.
                    when (it.errorCode) {
                        1 -> ToastUtil.showToast(R.string.launch_app_not_exist)
                        2 -> ToastUtil.showToast(R.string.launch_app_error)
                        else -> {
                            it.app?.let { app ->
                                GameConnectManager.run {
                                    // The started app's id replaces the start-up game id, and
                                    // control configs are fetched only when getGameId() returns a
                                    // non-null value.
                                    mStartUpArgs?.mGameId = app.gameId
                                    getGameId()?.let { id ->
                                        FigControlConfigManager.getControlConfigs(
                                            id, app.gameId)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBroadcast(localSocketPacket: LocalSocketPacket) {
        FigLocalStreamLog.info("dbg** onBroadcast iProtocolId：${localSocketPacket.iProtocolId} iCode:${localSocketPacket.iCode}")
        when (localSocketPacket.iProtocolId) {
            7 -> {
                // Handled on the main thread, where the change-proxy task is queued, so the cancel
                // and the counter reset happen on that thread.
                FigLifecycleManager.runOnMainThread {
                    FigLocalStreamLog.info("收到_LOCAL_INTERACT_CHANGE_PROXY_ACK")
                    mChangeProxyRunnable?.let { FigLifecycleManager.removeOnMainThread(it) }
                    mChangeProxyRetryCount = 0
                }
            }
            4 -> {
                val roomInfo = FigGamingProtocolUtil.parseJceResponse(localSocketPacket.vData, RoomInfo::class.java)
                FigLocalStreamLog.info("收到 _LOCAL_INTERACT_START_RECEIVED roomId：${roomInfo?.sRoomId}" )
                // Both the launching device and the connect session cache must be set; without the
                // device, the broadcast is ignored and the cache is kept.
                mLaunchingDevice?.let {
                    mDeviceConnectSessionCache?.let { connectSessionCache ->
                        FigLocalStreamLog.info("收到 _LOCAL_INTERACT_START_RECEIVED device roomId：${connectSessionCache.device.machine.sRoomId}" )
                        // The return leaves onBroadcast entirely, so a room id mismatch leaves the
                        // cache in place and a later matching broadcast can still complete.
                        if(!TextUtils.equals(connectSessionCache.device.machine.sRoomId, roomInfo?.sRoomId)) {
                            FigLocalStreamLog.info("收到 _LOCAL_INTERACT_START_RECEIVED roomid 和当前roomid不匹配")
                            return
                        }
                        registerSocketAddressChanged(connectSessionCache.device)

                        // Success uses the room id and signal info from the launch response, with
                        // no control address (empty IP, port 0).
                        GameConnectManager.onConnectSuccess(
                            connectSessionCache.launchUserOnlineMachineRsp.sRoomId,
                            "",
                            0,
                            connectSessionCache.launchUserOnlineMachineRsp.vSignalInfo,
                            connectSessionCache.device.token()
                        )

                        CoroutineScope(Dispatchers.Default).launch {
                            // Receives the device held in mLaunchingDevice, not the cached one.
                            startReceivedAckCoroutine(this, it)
                        }
                    }
                    // With the cache cleared, a repeated start broadcast is ignored until a new
                    // cache is set.
                    mDeviceConnectSessionCache = null
                }
            }
            5 -> {
                FigLocalStreamLog.error("_LOCAL_INTERACT_START_FAILED PC端启动游戏失败")
                // Only code 10 shows the disconnected dialog; other failure codes are only logged.
                if (localSocketPacket.iCode == 10) {
                    FigLifecycleManager.runOnMainThread {
                        CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
                            .setTitle3(R.string.fig_discover_disconnect_title)
                            .setMessage3(R.string.fig_discover_disconnect_desc)
                            .setPositive4(R.string.fig_discover_confirm)
                            .setFloating(false)
                            .setOnClickListener2 { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    FigLocalStreamLog.info("已断开连接 点击确定")

                                    // 提示用户云端游戏已退出，点击确定按钮后，自动退出游戏
                                    FigGamingRoomComponent.getGamingRoomUI().exitGame(true)
                                }
                            }
                            .buildAndShow()
                    }
                }
            }
            6 -> {
                // Ends the stopWAN loop: removes the pending task and resets the counter, so the
                // next stop starts from zero.
                FigLifecycleManager.runOnMainThread {
                    FigLocalStreamLog.info("收到_LOCAL_INTERACT_STOP_ACK")
                    mStopRunnable?.let { FigLifecycleManager.removeOnMainThread(it) }
                    mStopRetryCount = 0
                }
            }
            10 -> {
                val roomInfo = FigGamingProtocolUtil.parseJceResponse(localSocketPacket.vData, RoomInfo::class.java)
                FigLocalStreamLog.info("_LOCAL_INTERACT_RECONNECT_REQURIE_ACK 收到PC端重连ack  roomid:${roomInfo?.sRoomId}  iCode：${localSocketPacket.iCode}")
                // With no recovery cache, this broadcast only clears the field, which is already
                // null.
                mDeviceRecoverySessionCache?.let {
                    FigLocalStreamLog.info("收到 _LOCAL_INTERACT_START_RECEIVED device roomId：${it.device.machine.sRoomId}" )
                    // As with broadcast 4, a mismatch returns before the cache is cleared.
                    if(!TextUtils.equals(it.device.machine.sRoomId, roomInfo?.sRoomId)) {
                        FigLocalStreamLog.info("收到 _LOCAL_INTERACT_START_RECEIVED roomid 和当前roomid不匹配")
                        return
                    }
                    when(localSocketPacket.iCode) {
                        0 -> {
                            // 资源未回收，可以直接走重连，不需要重启流程
                            FigLocalStreamLog.info("收到PC端重连ack，游戏运行中， 可以直接恢复游戏")
                            // Copies each signal entry's IP, port, domain and location into a new
                            // CloudGameSignalInfo for the reconnect.
                            val addresses = ArrayList<CloudGameSignalInfo>()
                            it.device.machine.vSignalInfo?.forEach { info ->
                                addresses.add(CloudGameSignalInfo(info.sServerIP, info.iServerPort, info.sServerDomain, info.sLocation))
                            }


                            registerSocketAddressChanged(it.device)
                            GameConnectManager.onConnectSuccess(
                                it.device.machine.sRoomId,
                                "",
                                0,
                                addresses,
                                it.device.token()
                            )
                        }
                        else -> {
                            FigLocalStreamLog.info("_LOCAL_INTERACT_RECONNECT_REQURIE_ACK PC端处于不可重连状态,所以走重启流程  iCode：${localSocketPacket.iCode}")
                            // The old room id and game type are cleared on the device before
                            // launchWAN runs the full public-network launch again.
                            it.device.machine.sRoomId = ""
                            it.device.machine.gameType = 0
                            launchWAN(it.device)
                        }
                    }
                }
                // Cleared after any handled reply, so each recovery cache serves a single
                // acknowledgement.
                mDeviceRecoverySessionCache = null
            }
        }
    }
}
