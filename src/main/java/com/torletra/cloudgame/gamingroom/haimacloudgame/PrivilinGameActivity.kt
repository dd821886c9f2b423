/*
 * Hosts a cloud-streamed game session in a full-screen activity. startPrivilinGame packs a
 * PrivilinGameStartParam into intent extras, onCreate unpacks them, sets orientation and system
 * UI, and startPlay hands user info and a launch bundle to the HmcpVideoView. The player's status
 * codes then drive the loading view's percentage. Status 102 hides the loader, shows the floating
 * fragment, starts latency polling on mHandler and reports the game start. Certain status codes, a
 * stop scene or a confirmed back press end in exitGame, which reports the session length, releases
 * the view and finishes. mCurrentCouldId and mCurrentPackageName live in the companion and are
 * shared across instances.
 */
package com.torletra.cloudgame.gamingroom.haimacloudgame

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torletra.cloudgame.gamingroom.alert.FigKiwiAlert
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.prompt.FigGamingRoomTips
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.ui.FigGameFloatViewFragment
import com.torletra.cloudgame.gamingroom.impl.ui.widget.FigLoadingView
import com.torletra.cloudgame.gamingroom.impl.utils.NetworkChangeManager
import com.torletra.cloudgame.gamingroom.impl.utils.NotchAdapter
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.privilin.hmcp.HmcpManager
import com.privilin.hmcp.beans.ResolutionInfo
import com.privilin.hmcp.beans.UserInfo
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus
import com.privilin.hmcp.enums.ErrorType
import com.privilin.hmcp.enums.NetWorkState
import com.privilin.hmcp.enums.ScreenOrientation
import com.privilin.hmcp.listeners.HmcpPlayerListener
import com.privilin.hmcp.utils.StatusCallbackUtil
import com.privilin.hmcp.widgets.HmcpVideoView
import com.umeng.analytics.MobclickAgent
import org.json.JSONException
import java.security.InvalidParameterException
import java.util.HashMap

/**
 * Implements HmcpPlayerListener so the video view's callbacks arrive here, and the system UI
 * listener so the immersive flags are reapplied whenever the system bars reappear.
 */
class PrivilinGameActivity : AppCompatActivity(), HmcpPlayerListener,
    View.OnSystemUiVisibilityChangeListener {

    companion object {
        const val TAG = "HaimaGameActivity1"
        const val KEY_CTOKEN = "keyCToken"
        const val KEY_APP_PACKAGE_NAME = "keyAppPackageName"
        const val KEY_GAME_ID = "keyGameId"
        const val KEY_USER_ID = "userId"
        const val KEY_USER_TOKEN = "userToken"
        const val KEY_CHANNLE_ID = "keyChannelId"
        const val KEY_IS_PORTRAIT = "keyIsPortrait"
        const val KEY_BID = "keyBid"
        const val KEY_PROTO_DATA = "keyProtoData"
        const val KEY_ROOM_ID = "keyRoomId"
        /**
         * Cloud id of the running session, captured at status 102 and cleared in exitGame. It
         * lives in the companion, so every instance shares it and it keeps its value until the
         * next load or exit.
         */
        var mCurrentCouldId = ""
        /**
         * Package name of the streamed game, set in startPrivilinGame before the activity starts.
         * onMessage compares it with the cloud's reported top package to decide whether the
         * back-to-game button shows.
         */
        var mCurrentPackageName = ""

        /**
         * Maps network status 3 to tip 3 and every other status to -3. Because it lives in the
         * companion, onCreate adds and onDestroy removes the same listener object every time.
         */
        @JvmField
        val mNetChangedListener = object : NetworkChangeManager.OnNetworkStatusChangedListener {
            override fun onChanged(oldStatus: Int, status: Int) {
                if (status == 3) {
                    FigGamingRoomTips.updateTips(3)
                } else {
                    FigGamingRoomTips.updateTips(-3)
                }
            }
        }

        /**
         * 修复 哈玛云bug
         */
        private fun clearCacheGameCidForFixPriviLinYunBug(context: Context) {
            // startPlay calls this before every play, so both cached cid keys are gone when the
            // player starts. commit writes synchronously, so the removal is stored before play is
            // requested.
            val sp = context.getSharedPreferences("saas_sdk_preferences", Context.MODE_PRIVATE)
            val edit = sp.edit()
            edit.remove("HMCP_CID_VALUE")
            edit.remove("HMCP_CID")
            edit.commit()
        }


        /**
         * 启动哈玛游戏
         *
         * @param privilinGameStartParam ，开始哈玛游戏的参数
         */
        fun startPrivilinGame(privilinGameStartParam: PrivilinGameStartParam) {

            // Uses the top activity when there is one, else the application context.
            // FLAG_ACTIVITY_NEW_TASK below is what lets startActivity succeed from a non-activity
            // context.
            val context = FigLifecycleManager.gStack.topActivity() ?: FigLifecycleManager.mContext.applicationContext
            val umParams = HashMap<String, Any>()
            umParams["game_id"] = privilinGameStartParam.gameId
            // Records an analytics event tagged with the game id before launching.
            MobclickAgent.onEventObject(context, "start_game_privilin", umParams)
            // Kept in the companion as well as the extras, because onMessage reads it from here.
            mCurrentPackageName = privilinGameStartParam.gamePackageName
            // Every start-param field goes into the extras under a KEY_ constant. onCreate reads
            // them back with the same keys, so a key changed here must change there too.
            val intent = Intent(context, PrivilinGameActivity::class.java)
            intent.putExtra(KEY_GAME_ID, privilinGameStartParam.gameId)
            intent.putExtra(KEY_APP_PACKAGE_NAME, privilinGameStartParam.gamePackageName)
            intent.putExtra(KEY_CHANNLE_ID, privilinGameStartParam.channelId)
            intent.putExtra(KEY_CTOKEN, privilinGameStartParam.cToken)
            intent.putExtra(KEY_USER_ID, privilinGameStartParam.userId)
            intent.putExtra(KEY_USER_TOKEN, privilinGameStartParam.userToken)
            intent.putExtra(KEY_IS_PORTRAIT, privilinGameStartParam.isPortrait)
            intent.putExtra(KEY_BID, privilinGameStartParam.bId)
            intent.putExtra(KEY_PROTO_DATA,privilinGameStartParam.protoData)
            intent.putExtra(KEY_ROOM_ID,privilinGameStartParam.roomId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * What value for the latency-polling message; only mHandler sends and handles it.
     */
    private val UPDATE_DELAY_INFO = 10
    private var hmcpVideoView: HmcpVideoView? = null
    private var mLoadingView: FigLoadingView? = null
    private var mStartParam: PrivilinGameStartParam? = null
    /**
     * Chosen in onCreate. onActivityResult reapplies it after any returned result.
     */
    private var mCurrentOrientation: Int = 0
    /**
     * Set in onCreate; exitGame subtracts it from the current time to get the session duration in
     * milliseconds.
     */
    private var mGameStartTime = 0L
    private var mBtBackToGame: View? = null


    /**
     * Runs on the main looper and reschedules itself every 3 seconds while the view returns
     * latency info. The loop stops by itself when the info is null or the view is gone.
     * showDelayInfo(false) or onDestroy removes pending messages.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == UPDATE_DELAY_INFO) {
                if (hmcpVideoView == null) {
                    return
                }
                val delayInfo = hmcpVideoView!!.clockDiffVideoLatencyInfo
                if (delayInfo != null) {
                    // Clamps the delay to 0..460 ms before publishing it to mSigRtt. For example,
                    // -5 becomes 0 and 600 becomes 460.
                    val delayTime = Math.min(Math.max(0L, delayInfo.delayTime), 460.toLong())
                    FigGamingRoomModule.mSigRtt.set(delayTime)
                    // 循环调用
                    sendMessageDelayed(obtainMessage(UPDATE_DELAY_INFO), 3 * 1000.toLong())
                }
            }
        }
    }


    /**
     * Status codes that move the loading bar; eventForProgressValue gives their percentages (1→0,
     * 33→20, 8→30, 44→40, 14→60, 2→80, 102→100). Any code added here needs a case there, or that
     * method throws.
     */
    val eventsForUpdateProgress = listOf(
        1,
        33,
        8,
        44,
        14,
        2,
        102
    )


    /**
     * First updates the loading view. On 102 it then captures the cloud id and reports the start.
     * Finally it acts on specific codes: 1 resumes play, 29 and 42 exit, and everything else is
     * only logged. Invalid JSON or a missing status key throws JSONException, which is printed, so
     * none of these steps runs.
     */
    override fun HmcpPlayerStatusCallback(statusJson: String) {
        try {
            val statusObj: org.json.JSONObject = org.json.JSONObject(statusJson)
            val status: Int = statusObj.getInt(StatusCallbackUtil.STATUS)
            FigLogManager.info(
                TAG,
                "uid: ${mStartParam?.userId}  cid: ${HmcpManager.getInstance().cloudId}  HmcpPlayerStatusCallback: $statusJson  "
            )
            // Runs before the 102 branch, so the loader is hidden and polling has started by the
            // time the start is reported.
            handleStatusForLoadingView(status)
            if (status == 102) {
                // 上报游戏信息（游戏加载成功）
                mCurrentCouldId = HmcpManager.getInstance().cloudId
                FigLogManager.info(TAG, " cloudid  ======$mCurrentCouldId")
                val resolutionInfos: List<ResolutionInfo> =
                    HmcpManager.getInstance().resolutionDatas
                for (resolutionInfo in resolutionInfos) {
                    FigLogManager.info(TAG, "resolutionInfo: $resolutionInfo")
                }
                // Skipped when onCreate found no extras to build a start param from.
                mStartParam?.let {
                    PrivilinGameReporter.reportGameStart(
                        it.gameId,
                        it.roomId,
                        mCurrentCouldId,
                        it.userId
                    )
                }
            }

            when (status) {
                1 -> {
                    FigLogManager.error(TAG, "HmcpPlayerStatusCallback: STATUS_PLAY_INTERNAL")
                    hmcpVideoView?.play()
                }
                11 -> {
                    FigLogManager.error(TAG, "HmcpPlayerStatusCallback: STATUS_TOAST_NO_INPUT :$statusJson")
                }
                29 -> {
                    FigLogManager.error(TAG, "HmcpPlayerStatusCallback: STATUS_OPERATION_HMCP_ERROR :$statusJson")
                    // exitGame both finishes and disconnects, so codes 29 and 42 end the session
                    // without asking the user.
                    exitGame()
                }
                42 -> {
                    FigLogManager.error(
                        TAG,
                        "HmcpPlayerStatusCallback: STATUS_OPERATION_STATE_CHANGE_REASON :$statusJson"
                    )
                    exitGame()
                }
                else -> {
                    FigLogManager.error(TAG, "HmcpPlayerStatusCallback: :$statusJson")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Ignores codes outside eventsForUpdateProgress, which also keeps eventForProgressValue from
     * throwing. At 100 the loader is hidden and the floating view and latency polling start. Below
     * 100 the bar updates only while the loader is visible. So once 102 has hidden it, a later
     * code 1 (0%) leaves it hidden.
     */
    private fun handleStatusForLoadingView(statusCode: Int) {
        if (!eventsForUpdateProgress.contains(statusCode))
            return
        mLoadingView?.let { loadingView ->
            if (eventForProgressValue(statusCode) == 100) {
                loadingView.visibility = View.GONE
                showFloatView()
                showDelayInfo(true)
            } else {
                // 显示过progress, 不再触发前0%
                if (loadingView.visibility == View.VISIBLE)
                    loadingView.updateProgress(eventForProgressValue(statusCode))
            }
        }
    }

    /**
     * 进度值
     * @return 0-100
     */
    private fun eventForProgressValue(event: Int): Int {
        if (!eventsForUpdateProgress.contains(event))
            throw InvalidParameterException("$TAG invalid progress event")
        return when (event) {
            1 -> 0
            33 -> 20
            8 -> 30
            44 -> 40
            14 -> 60
            2 -> 80
            102 -> 100
            else -> throw InvalidParameterException("$TAG invalid progress event")
        }
    }

    /**
     * Only the stop scene does anything. A network_off reason returns without exiting.
     * no_operation shows a one-button alert that exits on click. Any other reason, or a missing
     * extraInfo, exits at once.
     */
    private fun handleScenneChange(sceneId: String?, extraInfo: JSONObject?) {
        if (sceneId == "stop") {
            extraInfo?.let {
                // Indexing gives Any?, and == uses String equality, so only an exact string match
                // selects a branch.
                val reason = it["reason"]
                if (reason == "network_off") {
                    return
                } else if (reason == "no_operation") {
                    val builder = FigKiwiAlert.Builder(this)
                    builder.setMessage2("长时间无操作，已断开游戏连接")
                    builder.setPositive2("知道了")
                    // The button index is ignored, so any click exits.
                    builder.setClickListener { _, which -> exitGame() }
                    builder.show2()
                    return
                }
            }

            exitGame()
        }
    }

    /**
     * requestWindowFeature must run before setContentView, which is why onCreate calls this first.
     */
    private fun initStatusBar() {
        // 去除ActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 去电量条
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // 去除底部导航栏
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Registers this activity so onSystemUiVisibilityChange reapplies the immersive flags
        // whenever the bars come back.
        window.decorView.setOnSystemUiVisibilityChangeListener(this)
    }


    /**
     * 沉浸式
     */
    private fun setHideVirtualKey() {
        // Fallback for API levels below KITKAT. From KITKAT up, the explicit immersive-sticky set
        // below replaces it.
        var uiOptions = 0x00000707
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        window.decorView.systemUiVisibility = uiOptions
    }

    /**
     * Reuses the fragment already added under TAG, or else creates one, then shows it or adds it
     * into float_view_container. commitNowAllowingStateLoss commits synchronously and does not
     * throw if state is already saved, which matters because player callbacks can call this at any
     * time.
     */
    private fun showFloatView() {
        var fragment = supportFragmentManager.findFragmentByTag(TAG)
        if (fragment == null) {
            fragment = FigGameFloatViewFragment.getInstance(false)
        }
        val t = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            t.show(fragment)
        } else {
            t.add(R.id.float_view_container, fragment, TAG)
        }
        t.commitNowAllowingStateLoss()
    }

    override fun onSystemUiVisibilityChange(visibility: Int) {
        setHideVirtualKey()
    }

    /**
     * Clears the cached cid and shows the loader. If the video view exists, it then sets user info
     * and builds the launch bundle: orientation follows isPortrait, playTime and priority are 0,
     * and streamType is 1.
     */
    private fun startPlay(startParam: PrivilinGameStartParam) {

        //修复 哈玛云bug
        clearCacheGameCidForFixPriviLinYunBug(this)

        // Must be visible before any status arrives, since handleStatusForLoadingView updates
        // progress only on a visible loader.
        mLoadingView?.visibility = View.VISIBLE
        hmcpVideoView?.run {
            FigLogManager.info(TAG, "startPlay  startParam: $startParam")
            val userInfo = UserInfo()
            userInfo.userId = startParam.userId
            userInfo.userToken = startParam.userToken
            setUserInfo(userInfo)
            setConfigInfo("")
            val extras = Bundle()
            extras.putSerializable(
                "orientation",
                if (startParam.isPortrait) ScreenOrientation.PORTRAIT else ScreenOrientation.LANDSCAPE
            )
            extras.putInt("playTime", 0)
            extras.putString("GAME_BID", startParam.bId)
            extras.putInt("priority", 0)
            extras.putString(HmcpManager.CHANNEL_ID, startParam.channelId)
            extras.putString("appName", startParam.gamePackageName)
            extras.putString("appChannel", "examplechannel")
            extras.putString("cToken", startParam.cToken)
            extras.putString("extraId", PrivilinConstant.extraIdKey)
            extras.putInt("streamType", 1)
            extras.putString("protoData", startParam.protoData)
            FigLogManager.info(
                TAG,
                "HmcpVideoView.PRIORITY:0   HmcpVideoView.PLAY_TIME:0  HmcpVideoView.ORIENTATION:LANDSCAPE  GAME_BID:${startParam.bId}" +
                        " HmcpManager.CHANNEL_ID:${startParam.channelId} HmcpVideoView.APP_NAME: ${startParam.gamePackageName}  HmcpVideoView.APP_CHANNEL:examplechannel     HmcpVideoView.EXTRA_ID: ${PrivilinConstant.extraIdKey} HmcpVideoView.STREAM_TYPE: 1  HmcpVideoView.PAY_PROTO_DATA:protoData"
            )
            FigLogManager.info(TAG, "hmcpVideoView.play")
            play(extras)
        }

    }

    /**
     * Order matters here. Window flags and requestWindowFeature (in initStatusBar) come before
     * setContentView, and the views must be found before startPlay uses them. With no extras,
     * mStartParam stays null, play never starts and the orientation falls back to sensor
     * landscape.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        NotchAdapter.adapterLayoutInDisplayCutoutMode(this, true);
        intent.extras?.let {
            // Missing strings become empty, and a missing isPortrait becomes false.
            mStartParam = PrivilinGameStartParam(
                it.getString(KEY_GAME_ID) ?: "",
                it.getString(KEY_APP_PACKAGE_NAME) ?: "",
                it.getString(KEY_CTOKEN) ?: "",
                it.getString(KEY_USER_ID) ?: "",
                it.getString(KEY_USER_TOKEN) ?: "",
                it.getString(KEY_CHANNLE_ID) ?: "",
                it.getString(KEY_BID) ?: "",
                it.getBoolean(KEY_IS_PORTRAIT),
                it.getString(KEY_PROTO_DATA) ?: "",
                it.getString(KEY_ROOM_ID) ?: ""
            )
        }
        mCurrentOrientation =
            if (mStartParam?.isPortrait == true) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        requestedOrientation = mCurrentOrientation
        initStatusBar()
        setContentView(R.layout.fig_privilin_play_activity)
        hmcpVideoView = findViewById<View>(R.id.gameView) as HmcpVideoView
        mLoadingView = findViewById(R.id.privilin_loading_view)
        mStartParam?.run {
            startPlay(this)
        }
        NetworkChangeManager.addNetworkChangedListener(mNetChangedListener)
        // Taken after play is requested rather than at status 102, so the reported duration
        // includes loading time.
        mGameStartTime = System.currentTimeMillis()
        mBtBackToGame = findViewById(R.id.privilin_back_bt)
        // Returns the cloud side to the game and hides the button until onMessage shows it again.
        mBtBackToGame?.setOnClickListener {
            hmcpVideoView?.backToGame()
            mBtBackToGame?.visibility = View.GONE
        }

    }

    /**
     * Reports the stop with the elapsed time, releases the view and finishes. It then clears the
     * shared cloud id, marks the gaming status Invalid and disconnects. The report must come
     * before mCurrentCouldId is cleared, since it sends that id.
     */
    fun exitGame() {
        val duration = System.currentTimeMillis() - mGameStartTime
        mStartParam?.let { param ->
            val roomId = param.roomId
            val userId = param.userId
            PrivilinGameReporter.reportGameStop(param.gameId, roomId, mCurrentCouldId, userId, duration.toDouble())
        }

        hmcpVideoView?.release()
        finish()
        mCurrentCouldId = ""
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Invalid)
        GameConnectManager.disconnect(true,null)
    }

    override fun finish() {
        FigLogManager.info(TAG, "finish invoke");
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Restores the orientation chosen in onCreate.
        requestedOrientation = mCurrentOrientation
    }

    /**
     * Replaces the default back behaviour with a confirm dialog. Only the positive button exits;
     * any other button keeps the game running.
     */
    override fun onBackPressed() {
        val builder = FigKiwiAlert.Builder(this)
        builder.setTitleRes(R.string.exit_game_title)
        builder.setMessageRes(R.string.exit_game_msg)
        builder.setPositiveRes(R.string.exit_game_confirm)
        builder.setNegativeRes(R.string.exit_game_cancel)
        builder.setFloating(false)
        builder.setClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                exitGame()
            }
        }
        builder.show2()
    }

    override fun onCloudDeviceStatus(status: String) {
        FigLogManager.info(TAG, "onCloudDeviceStatus $status")
    }

    override fun onCloudPlayerKeyboardStatusChanged(cloudPlayerKeyboardStatus: CloudPlayerKeyboardStatus) {
        FigLogManager.info(TAG, "onCloudPlayerKeyboardStatusChanged")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FigLogManager.info(TAG, "onConfigurationChanged  $newConfig")
    }

    /**
     * Removes pending latency messages first, so the handler does not reach the view after
     * teardown. It then unregisters the shared network listener and tears down the view before
     * super.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        NetworkChangeManager.removeNetworkChangedListener(mNetChangedListener)
        hmcpVideoView?.onDestroy()
        hmcpVideoView?.release()
        FigLogManager.info(TAG, "onDestroy")
        FigLogManager.info(TAG, "hmcpVideoView?.onDestroy()")
        FigLogManager.info(TAG, "hmcpVideoView?.release()")
        super.onDestroy()
    }

    /**
     * Only finishes; unlike exitGame, it sends no stop report, leaves the cloud id and gaming
     * status as they are, and does not disconnect.
     */
    override fun onExitQueue() {
        FigLogManager.info(TAG, "onExitQueue")
        finish()
    }

    override fun onInputDevice(deviceId: Int, status: Int) {
    }

    override fun onInputMessage(message: String) {
    }

    override fun onInterceptIntent(data: String) {
        FigLogManager.info(TAG, "onInterceptIntent")
    }

    /**
     * Acts only on payloads containing topPackage. When the cloud's top package matches
     * mCurrentPackageName, it returns to the game and hides the button. Otherwise it shows the
     * button so the user can go back. Parse errors are logged and ignored.
     */
    override fun onMessage(message: com.privilin.hmcp.beans.Message) {
        FigLogManager.info(TAG, "onMessage: ${message.payload}")
        val payload = message.payload
        if (payload.contains("topPackage")) {
            try {
                val ob = org.json.JSONObject(payload)
                val topPackage = ob.optString("topPackage")
                if (mCurrentPackageName == topPackage) {
                    mBtBackToGame?.visibility = View.GONE
                    hmcpVideoView?.backToGame()
                } else {
                    mBtBackToGame?.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                FigLogManager.error(TAG, "parse message error", e)
            }
        }
    }

    override fun onNetworkChanged(netWorkState: NetWorkState) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        FigLogManager.info(TAG, "onNewIntent")
    }

    /**
     * Like onStart, onRestart, onResume and onStop, this forwards to the video view before calling
     * the superclass.
     */
    override fun onPause() {
        hmcpVideoView?.onPause()
        FigLogManager.info(TAG, "onPause")
        FigLogManager.info(TAG, "hmcpVideoView?.onPause()")
        super.onPause()
    }

    override fun onPermissionNotGranted(permission: String) {
        FigLogManager.info(TAG, "onPermissionNotGranted $permission")
    }

    override fun onPlayStatus(i: Int, l: Long, s: String) {
        FigLogManager.info(TAG, "onPlayStatus i: $i  l: $l  s: $s")
    }

    override fun onPlayerError(errorCode: String, errorMessage: String) {
        FigLogManager.info(TAG, "onPlayerError")
    }

    override fun onRestart() {
        hmcpVideoView?.onRestart(-1)
        FigLogManager.info(TAG, "onRestart")
        FigLogManager.info(TAG, " hmcpVideoView?.onRestart(-1)")
        super.onRestart()
    }

    override fun onResume() {
        FigLogManager.info(TAG, "onResume")
        FigLogManager.info(TAG, "hmcpVideoView?.onResume()")
        hmcpVideoView?.onResume()
        super.onResume()
    }

    /**
     * Parses with fastjson. Input that is not JSON is caught and logged. A missing sceneId comes
     * back null and matches no scene.
     */
    override fun onSceneChanged(message: String) {
        FigLogManager.error(
            TAG,
            "onSceneChanged: uid: ${mStartParam?.userId}   cloudId:  ${HmcpManager.getInstance().cloudId}  message:$message"
        )
        try {
            val ob =
                JSON.parseObject(message)
            val sceneId = ob.getString("sceneId")
            val extraInfo = ob.getJSONObject("extraInfo")
            handleScenneChange(sceneId, extraInfo)
        } catch (e: Exception) {
            FigLogManager.error(TAG, "parse onSceneChange error message: $message", e)
        }
    }

    override fun onStart() {
        hmcpVideoView?.onStart()
        FigLogManager.info(TAG, "onStart")
        FigLogManager.info(TAG, "hmcpVideoView?.onStart()")
        super.onStart()
    }

    override fun onStop() {
        hmcpVideoView?.onStop()
        FigLogManager.info(TAG, "onStop")
        FigLogManager.info(TAG, "hmcpVideoView?.onStop()")

        super.onStop()
    }

    override fun onSuccess() {
        FigLogManager.info(TAG, "onSuccess")
    }

    override fun onError(errorType: ErrorType, message: String) {
    }

    /**
     * true sends the first poll immediately, and mHandler then repeats it every 3 seconds. false
     * removes any pending poll.
     */
    fun showDelayInfo(isShow: Boolean) {
        if (isShow) {
            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_DELAY_INFO))
        } else {
            mHandler.removeMessages(UPDATE_DELAY_INFO)
        }
    }

    fun switchResolution(resolutionInfo: ResolutionInfo) {
        hmcpVideoView?.onSwitchResolution(0, resolutionInfo, 0)
    }
}
