/*
 * Builds analytics event maps for the cloud gaming room and passes them to
 * FigGamingRoomReportProxy. onStart stores the current game's id, name, platform and source in
 * fields, and most reports then copy them in through initBaseEvent or initBaseGameEvent; until
 * onStart runs they are empty strings and the platform reads "PC". Queue reports share the session
 * id that onStartQueue stores, plus award counts and a name set through the setters. The flag set
 * by onRecordQueue is read once by reportGotoGamingActivity and then cleared. Enum-based events
 * also get location, page and foreground fields from FigGamingRoomEventEnum.
 */
package com.torletra.cloudgame.gamingroom.impl.report

import android.annotation.SuppressLint

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomVipManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.statistics.FigGamingRoomReportProxy
import com.dornezo.YYT.UserId
import com.dornezo.mtp.utils.NetworkUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * A singleton, so every field below is one plain var shared by all callers for the life of the
 * process; nothing here resets the game or queue fields between sessions.
 */
object FigGamingRoomReport {
    private const val TAG = "FigGamingRoomReport"

    /**
     * Set by onRecordQueue, then read and reset by reportGotoGamingActivity, so only the first
     * enter-room report after a queue sends queue_status "1".
     */
    private var mIsQueue = false
    private var mIsMobile = false
    /**
     * Written only by onStart; mIsMobile defaults to false, so reports sent before onStart carry
     * empty game fields and "PC".
     */
    private var mGame = ""
    private var mGameName = ""
    private var mSource = ""

    /**
     * Written only by onStartQueue and never cleared, so later queue events send the last stored
     * id, or an empty one if no queue was shown.
     */
    private var mSessionId = "" //排队码
    private var mAWardNum = 0 //收到奖励数量
    private var mAWardName = "" //奖励名称

    /**
     * Starts at 3 until setUnAwardNum overwrites it, and is sent as award_surplus.
     */
    private var mUnAWardNum = 3 //剩余奖励数目

    fun onEvent(event: String, params: HashMap<String, String>) {
        FigGamingRoomReportProxy.reportEvent(event, params)
    }

    fun onEvent(event: String, params: HashMap<String, String>, basicMap: HashMap<String, String>) {
        FigGamingRoomReportProxy.reportEvent(event, params, basicMap)
    }

    /**
     * Starts from initBaseGameEvent, so no uid unless params brings one. Caller params overwrite
     * the base game keys, and the three enum fields below then overwrite any caller keys of the
     * same name.
     */
    fun onEvent(event: FigGamingRoomEventEnum, params: HashMap<String, String>?) {
        val map = initBaseGameEvent()
        if (params != null) {
            map.putAll(params)
        }
        map["curlocation"] = event.locationId
        map["curpage"] = event.pageId
        // Sent as "1" when FigLifecycleManager reports the app in the foreground, otherwise "0".
        map["isactive"] = (if (FigLifecycleManager.isForeGround()) 1 else 0).toString()
        onEvent(event.eventId, map)
    }

    /**
     *   games/start  游戏未启动时点击游戏处上报
     */
    fun reportClickStartGame(gameId: String, gameName: String, isMobile: Boolean, source: String, isTrial: Boolean = false) {
        // Uses the arguments, not the stored fields, and does not call onStart. For a trial, the
        // same map is reported a second time under the free-game event.
        FigLogManager.debug(TAG, "reportClickStartGame")
        val eventMap = HashMap<String, String>()
        // If getUserId() returns null, the safe call yields null and toString() turns it into the
        // text "null", so uid is never absent here.
        eventMap["uid"] = UserIdGenerator.getUserId()?.lUid.toString()
        eventMap["game_id"] = gameId
        eventMap["game_name"] = gameName
        eventMap["game_platform"] = if (isMobile) "Mobile" else "PC"
        eventMap["start_from"] = source
        onEvent("usr/click/start-game/client", eventMap)
        if (isTrial) {
            onEvent("usr/click/freegame/people", eventMap)
        }
    }



    /**
     *   games/load    跳转到正在加载游戏界面时上报
     */
    fun reportGotoGamingActivity() {
        FigLogManager.debug(TAG, "排队成功进入云电脑房间，isQueue:%s", mIsQueue)
        val eventMap = initBaseEvent()
        eventMap["start_from"] = mSource // 表明是从登陆页面/进入房间/排队成功直接启动
        eventMap["queue_status"] = if (mIsQueue) "1" else "0"
        // Cleared right after reading, so a later load report without a new onRecordQueue says
        // "0".
        mIsQueue = false
        onEvent("usr/click/load-game/client", eventMap)
    }

    /**
     * 游戏启动成功后上报
     */
    @SuppressLint("SimpleDateFormat")
    fun reportStartGame() {
        // Nothing is reported when the stored source is "crash_reconnect".
        if ("crash_reconnect" == mSource) {
            FigLogManager.info(TAG, "reportStartGame crash_reconnect")
            return
        }
        FigLogManager.info(TAG, "reportStartGame common")

        val map = HashMap<String, String>()
        map["game_id"] = mGame
        map["game_name"] = mGameName
        // Builds a new SimpleDateFormat from the app's date-format string resource on each call
        // and formats the current time; the queue methods below use the same pattern.
        map["game_startup_time"] = SimpleDateFormat(
            FigLifecycleManager.mContext.resources.getString(R.string.fig_date_format)
        ).format(Date(System.currentTimeMillis()))
        map["game_startfrom"] = mSource
        map["server_ip"] = FigGamingRoomSocket.serverIpOrEmpty
        map["game_platform"] = if (mIsMobile) "Mobile" else "PC"
        // Unlike initBaseEvent, when there is no user id the uid, guid, ua and platform keys are
        // left out rather than set to "null".
        UserIdGenerator.getUserId()?.run {
            map["uid"] = lUid.toString()
            map["guid"] = sGuid
            map["ua"] = sHuYaUA
            map["platform"] = "android"
        }
        map["room_id"] = GameConnectManager.getRoomId().toString()
        onEvent("usr/status/game/start-up", map)
    }

    /**
     * 游戏试玩点击后开始上报
     */
    fun reportTrialStartGame() {
        // Same crash_reconnect guard as reportStartGame, which is also the text it logs.
        if ("crash_reconnect" == mSource) {
            FigLogManager.info(TAG, "reportStartGame crash_reconnect")
            return
        }
        // Game fields come from the values stored by onStart, not from arguments as in
        // reportClickStartGame.
        onEvent("usr/click/freegame/people", initBaseEvent())
    }

    /**
     * 启动游戏状态。包括成功和失败状态
     */
    fun onStartGameStatus(status: String) {
        FigLogManager.debug(TAG, "启动游戏状态")
        val map = initBaseEvent()
        map["status"] = status
        // The enum overload keeps the uid from initBaseEvent, because params are merged over the
        // base game map.
        onEvent(FigGamingRoomEventEnum.GAME_LOAD_STATUS, map)
    }

    /**
     * 记录进入游戏的方式
     */
    fun onStart(game: String, gameName: String, mobile: Boolean, source: String) {
        // Only the game fields change; the queue session, award values and queue flag keep their
        // earlier values.
        mGame = game
        mGameName = gameName
        mIsMobile = mobile
        mSource = source
    }

    /**
     * 启动游戏（包括登录状态和未登录状态）
     */
    fun onStartGame() {
        FigLogManager.debug(TAG, "启动游戏(包括登录状态和未登录状态)")
        val eventMap = initBaseEvent()
        onEvent(FigGamingRoomEventEnum.GAME_START, eventMap)
    }

    // sys/downloadend/file/speed-test
    fun reportSysDownloadEndFileSpeedTest(success: Boolean, speed: String, measureTime: String) {
        FigLogManager.debug(TAG, "测速结束success: %s, speed: %s, measureTime: %s", success, speed, measureTime)
        val eventMap = initBaseEvent()
        // Network state is read at report time, so it describes the network when the test ended.
        eventMap["net_env"] = NetworkUtils.getNetworkStatus()
        eventMap["test_result"] = if (success) "success" else "failed"
        eventMap["test_time"] = measureTime
        eventMap["test_speed"] = speed
        onEvent("sys/downloadend/file/speed-test", eventMap)
    }

    // sys/downloadstart/file/speed-test
    fun reportSysDownloadStartFileSpeedTest() {
        FigLogManager.debug(TAG, "用户开始测速")
        val eventMap = initBaseEvent()
        eventMap["net_env"] = NetworkUtils.getNetworkStatus()
        onEvent("sys/downloadstart/file/speed-test", eventMap)
    }

    /**
     * Marks this session as one that queued, so the enter-room report says so.
     */
    fun onRecordQueue() {
        mIsQueue = true
    }

    // 获得排队信息上报
    @SuppressLint("SimpleDateFormat")
    fun onStartQueue(queueSessionId: String) {
        FigLogManager.debug(TAG, "首次显示排队弹窗")
        // Stored before the map is built so that this event and every later queue event share the
        // id.
        mSessionId = queueSessionId
        val map = HashMap<String, String>()
        map["platform"] = "android"
        map["queuestart_time"] = SimpleDateFormat(
            FigLifecycleManager.mContext.resources.getString(R.string.fig_date_format)
        ).format(Date(System.currentTimeMillis()))
        map["session_id"] = mSessionId
        // Reports the remaining-award count as it stands at the time the queue is shown.
        map["award_surplus"] = mUnAWardNum.toString() //剩余奖励数量
        map["is_vip"] = if (FigGamingRoomVipManager.isVipUser()) "1" else "0"
        onEvent(FigGamingRoomEventEnum.GAME_QUEUE_SHOW, map)

    }

    // 排队成功，点击进入游戏
    @SuppressLint("SimpleDateFormat")
    fun onQueueSuccessEnter() {
        FigLogManager.debug(TAG, "排队成功弹窗点击进入游戏")
        val map = HashMap<String, String>()
        map["platform"] = "android"
        map["queue_success_entergame_time"] = SimpleDateFormat(
            FigLifecycleManager.mContext.resources.getString(R.string.fig_date_format)
        ).format(Date(System.currentTimeMillis()))
        map["session_id"] = mSessionId
        // mAWardNum stays 0 until setAwardNum is called.
        map["award_receive"] = mAWardNum.toString() //收到奖励数量
        map["is_vip"] = if (FigGamingRoomVipManager.isVipUser()) "1" else "0"
        onEvent(FigGamingRoomEventEnum.GAME_QUEUE_SUCCESS, map)

    }

    /**
     * 排队成功，显示倒计时面板
     */
    @SuppressLint("SimpleDateFormat")
    fun onShowRemainTimePanel() {
        FigLogManager.debug(TAG, "排队成功显示倒计时面板")
        val eventMap = initBaseEvent()
        eventMap["platform"] = "android"
        eventMap["queue_success_time"] = SimpleDateFormat(
            FigLifecycleManager.mContext.resources.getString(R.string.fig_date_format)
        ).format(Date(System.currentTimeMillis()))
        // Unlike the other queue events, this map also carries uid and the game fields from
        // initBaseEvent.
        eventMap["session_id"] = mSessionId
        onEvent("sys/pageshow/queue_success/queue_popup", eventMap)
    }

    //排队成功，倒计时正常结束，退出游戏
    @SuppressLint("SimpleDateFormat")
    fun reportQueueOutTime() {
        FigLogManager.debug(TAG, "用户提示排队成功但超时未进入游戏时上报")
        val eventMap = initBaseEvent()
        eventMap["platform"] = "android"
        eventMap["queue_success_timeout_time"] = SimpleDateFormat(
            FigLifecycleManager.mContext.resources.getString(R.string.fig_date_format)
        ).format(Date(System.currentTimeMillis()))
        eventMap["session_id"] = mSessionId
        onEvent("sys/pagehide/queue_success_timeout/queue_popup", eventMap)
    }

    //获取奖励状态上报
    fun onGetAwardDesc() {
        FigLogManager.debug(TAG, "获取奖励状态")
        val map = HashMap<String, String>()
        map["platform"] = "android"
        map["queue_success_quitconfirm_time"] = SimpleDateFormat(
            FigLifecycleManager.mContext.resources.getString(R.string.fig_date_format)
        ).format(Date(System.currentTimeMillis()))
        map["session_id"] = mSessionId
        // Empty until setAwardName runs.
        map["award_name"] = mAWardName //收到奖励名字， 例如5分钟
        onEvent(FigGamingRoomEventEnum.GAME_QUEUE_AWARD_STATUS, map)
    }

    // 排队成功，主动放弃
    fun onGiveUpEnterGame() {
        FigLogManager.debug(TAG, "排队成功主动放弃")
        val map = HashMap<String, String>()
        map["platform"] = "android"
        // Same time key as onGetAwardDesc; the two are told apart only by their event enum.
        map["queue_success_quitconfirm_time"] = SimpleDateFormat(
            FigLifecycleManager.mContext.resources.getString(R.string.fig_date_format)
        ).format(Date(System.currentTimeMillis()))
        map["session_id"] = mSessionId
        map["award_surplus"] = mUnAWardNum.toString() //剩余奖励数目
        map["is_vip"] = if (FigGamingRoomVipManager.isVipUser()) "1" else "0"
        onEvent(FigGamingRoomEventEnum.GAME_QUEUE_SUCCESS_CONFIRM_QUIT_GAME, map)
    }

    // 主动退出排队
    fun onExitQueue() {
        FigLogManager.debug(TAG, "主动退出排队")
        val map = HashMap<String, String>()
        map["platform"] = "android"
        map["queueout_confirm_time"] = SimpleDateFormat(
            FigLifecycleManager.mContext.resources.getString(R.string.fig_date_format)
        ).format(Date(System.currentTimeMillis()))
        map["session_id"] = mSessionId
        // This exit event reports both the received and the remaining award counts.
        map["award_receive"] = mAWardNum.toString() //收到奖励数量
        map["award_surplus"] = mUnAWardNum.toString() //剩余奖励数量
        map["is_vip"] = if (FigGamingRoomVipManager.isVipUser()) "1" else "0"
        onEvent(FigGamingRoomEventEnum.GAME_QUEUE_OUT_CONFIRM, map)
    }

    // 腾讯弹窗显示
    fun reportTencentJudgeShow() {
        FigLogManager.debug(TAG, "显示腾讯弹窗")
        val map = initBaseEvent()
        // Writes the same value initBaseEvent already put under uid.
        map["uid"] = UserIdGenerator.getUserId()?.lUid.toString()
        onEvent("sya/pageshow/qq-prompt/client", map)
    }

    // 腾讯弹窗点击上报
    fun reportTencentJudgeAction(showNext: Boolean) {
        FigLogManager.debug(TAG, "显示腾讯弹窗showNext:%s", showNext)
        val eventMap = initBaseEvent()
        eventMap["uid"] = UserIdGenerator.getUserId()?.lUid.toString()
        // showNext true sends "knowed", false sends "nomore".
        eventMap["click_button"] = if (showNext) "knowed" else "nomore"
        onEvent("usr/click/qq-prompt/client", eventMap)
    }

    // 点击测速未通过弹框内按钮
    fun onSpeedFailClick(buttonName: String) {
        FigLogManager.debug(TAG, "点击测速未通过弹框内按钮")
        val eventMap = initBaseEvent()
        eventMap["button_name"] = buttonName
        onEvent(FigGamingRoomEventEnum.GAME_SPEED_FAIL_CLICK, eventMap)
    }

    // 测速未通过曝光弹窗
    fun onSpeedFailShow() {
        FigLogManager.debug(TAG, "测速未通过弹框曝光")
        val eventMap = initBaseEvent()
        onEvent(FigGamingRoomEventEnum.GAME_SPEED_FAIL_SHOW, eventMap)
    }

    // 显示位置权限提示弹窗
    fun reportPageShowGpsPromptApp() {
        FigLogManager.debug(TAG, "提示弹窗出现")
        onEvent("sys/pageshow/gps-prompt/app", initBaseEvent())
    }

    // 用户开启位置权限成功
    fun reportSysReceiveSuccessGpsPrompt() {

        FigLogManager.debug(TAG, "用户开启位置权限成功")
        onEvent("sys/receive/success/gps-prompt", initBaseEvent())
    }

    // 用户点击：弹窗开启位置权限
    fun reportUsrClickOpenGpsPrompt() {

        FigLogManager.debug(TAG, "弹窗点击开启位置权限")
        onEvent("usr/click/open/gps-prompt", initBaseEvent())
    }

    //点击分享
    fun actionShare() {

        FigLogManager.debug(TAG, "分享功能点击人数")
        // commonAction does the same thing as onEvent(event): the event id plus a fresh
        // initBaseEvent map.
        commonAction("usr/click/share/people")
    }

    //点击重启
    fun actionReboot() {

        FigLogManager.debug(TAG, "重启功能点击人数")
        commonAction("usr/click/restart/people")
    }

    // 多少人点击了多存档
    fun actionArchive() {

        FigLogManager.debug(TAG, "多存档功能点击人数")
        commonAction("usr/click/save/people")
    }

    // 浮窗球键盘入口按钮点击人数上报
    fun actionKeyboard() {

        FigLogManager.debug(TAG, "悬浮球菜单键盘点击人数")
        commonAction("usr/click/keyboard/people")
    }

    // 画质与质量调整面板打开人数
    fun actionBitrate() {
        FigLogManager.debug(TAG, "悬浮球调画质人数")
        commonAction("usr/click/pic-quality/people")
    }

    //一级反馈菜单唤起人数
    fun actionFirstFeedback() {
        FigLogManager.debug(TAG, "悬浮球一级菜单反馈点击人数")
        commonAction("usr/click/feedback-out/people")
    }

    // 二级反馈菜单唤起人数
    fun actionSecondFeedback() {
        FigLogManager.debug(TAG, "悬浮球二级菜单反馈点击人数")
        commonAction("usr/click/feedback-in/people")
    }

    // 人脸控制使用时长上报
    fun onFaceDetectEvent(duration: Long) {
        // duration is sent as its plain decimal text; its unit is whatever the caller measured.
        val eventMap = initBaseEvent()
        eventMap["time"] = duration.toString()
        onEvent("usr/click/face-control--start/time", eventMap)
    }

    // 是否有使用自定义布局
    fun clickCustomLayout() {
        FigLogManager.debug(TAG, "点击时上报自定义布局使用")
        val eventMap = initBaseEvent()
        eventMap["platform"] = "android"
        // The same map is sent under two event ids, once for use and once for the count.
        onEvent("usr/control/press_button/diy", eventMap)
        onEvent("usr/control/press_button/diy_times", eventMap)
    }

    fun reportHitBuyOuter() {
        onEvent("usr/click/purchase-out/people", initBaseEvent())
    }

    fun reportClickMember() {
        // initBaseGameEvent has no uid, so this event carries only the game fields and the enum's
        // location, page and isactive.
        val map = initBaseGameEvent()
        onEvent(FigGamingRoomEventEnum.CLICK_MEMBER, map)
    }

    fun reportClickAdvertSpeedup(speedup_cnt: String) {
        val map = initBaseGameEvent()
        // The count is passed through as given, with no checks.
        map["speedup_cnt"] = speedup_cnt
        onEvent(FigGamingRoomEventEnum.CLICK_ADVERT_SPEEDUP, map)
    }

    fun reportHitBuyInner() {
        onEvent("usr/click/purchase-in/people", initBaseEvent())
    }

    fun reportHitBuyEnd() {
        onEvent("usr/click/purchase-after/people", initBaseEvent())
    }

    fun reportHitRemainTime() {
        onEvent("usr/click/time-left/people", initBaseEvent())
    }

    // 设置收到奖励的数量
    fun setAwardNum(aWardNum: Int) {
        mAWardNum = aWardNum
    }

    // 设置奖励名称
    fun setAwardName(aWardName: Int) {
        // Appends the minutes suffix to the number, so 5 becomes "5分钟", which later reports send
        // as award_name.
        mAWardName = "$aWardName" + "分钟"
    }

    //通用点击事件上报
    fun onEvent(event: String) {
        // Reports an event with the base fields only, with no extra keys.
        onEvent(event, initBaseEvent())
    }

    // 设置剩余奖励数目
    fun setUnAwardNum(unAWardNum: Int) {
        mUnAWardNum = unAWardNum
    }

    /**
     * Shared by the action* methods so each click report carries uid and game fields.
     */
    private fun commonAction(eventId: String) {
        onEvent(eventId, initBaseEvent())
    }

    /**
     * Returns a new map on each call, so callers can add keys without affecting other reports.
     */
    private fun initBaseEvent(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["uid"] = UserIdGenerator.getUserId()?.lUid.toString()
        map["game_id"] = mGame
        map["game_name"] = mGameName
        map["game_platform"] = if (mIsMobile) "Mobile" else "PC"
        return map
    }

    /**
     * Same as initBaseEvent but without uid; the enum overload of onEvent uses it as its base.
     */
    private fun initBaseGameEvent(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["game_id"] = mGame
        map["game_name"] = mGameName
        map["game_platform"] = if (mIsMobile) "Mobile" else "PC"
        return map
    }
}
