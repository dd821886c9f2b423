/*
 * Tracks a cloud game session's remaining playable time, either game time or trial time, and turns
 * it into on-screen prompts, the trial end page or exit dialogs. State lives in four observable
 * properties: limit status, game seconds left, trial seconds left and a guide code. Views observe
 * these properties through the bind/unbind pairs. onRemainTimeInit seeds the state at start and
 * may prompt at once; later pushes arrive through onRemainTimeUpdated or onRemainTime, and trial
 * ticks through onTrialRemainTimeTick. At zero the game exits, and the used-up path picks a login,
 * purchase or free-time dialog from login state and a game time query.
 */
package com.torletra.cloudgame.gamingroom.impl.timelimit

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GameTimeRsp
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.trial.FigGamingRoomTrial
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastInfo
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.teenager.FigTeenagerVerifiedManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CloudGameNoticeToastInfo
import com.dornezo.mtp.utils.Config
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 可玩时长
 * 可玩时长含 游戏时长与试玩时长
 */
internal object FigGameTimeLimit {

    /**
     * 剩余时长低于该值(秒)时提示
     */
    var GAME_REMAIN_TIME: Long = 600
    /**
     * Prompt threshold in seconds used instead of GAME_REMAIN_TIME when the user is not logged in.
     */
    var TOURIST_GAME_REMAIN_TIME: Long = 180
    /**
     * Trial running time at which the trial guide is raised; it is compared for equality, so it
     * fires on that single tick only.
     */
    private const val TRIAL_GUIDE_TIME = 600
    /**
     * Seconds left at which the guide switches to the countdown (tick) state.
     */
    private var REMAIN_TIME_TIMING: Long = 60
    private const val TAG = "FigGameTimeLimit"

    /**
     * Limit type: 1 game time, 2 trial time, 3 verification failure as handled below; the default
     * 0 means no limit, which isNotLimit reports.
     */
    private val mRemainTimeLimitStatus = DependencyProperty(0)
    /**
     * Game seconds left, and also the last value seen, so that threshold crossings can be
     * detected; it is reset to default when time is used up.
     */
    private val mRemainTime = DependencyProperty(0L)
    private val mTrialRemainTime = DependencyProperty(0L)
    /**
     * Holds one of the REMAIN_TIME_GUIDE_* codes, which views observe to decide which prompt to
     * show.
     */
    private val mRemainTimeGuide = DependencyProperty(REMAIN_TIME_GUIDE_NONE)

    fun needShowRemainTimeGuide() = mRemainTimeGuide.get() != REMAIN_TIME_GUIDE_NONE

    fun isTickRemainTimeLimit() = mRemainTimeGuide.get() == REMAIN_TIME_GUIDE_TICK_TIME

    fun isGameRemainTimeLimit() = mRemainTimeGuide.get() == REMAIN_TIME_GUIDE_GAME_TIME

    fun isNotLimit() = mRemainTimeLimitStatus.isDefault()

    /**
     * Views bound here are notified on every change; each bind needs the matching unbind with the
     * same view.
     */
    fun <V> bindRemainTime(v: V, viewBinder: ViewBinder<V, Long>) {
        DependencyUtil.bind(v, mRemainTime, viewBinder)
    }

    fun <V> unbindRemainTime(v: V) {
        DependencyUtil.unbind(v, mRemainTime)
    }

    fun <V> bindRemainTimeGuide(v: V, viewBinder: ViewBinder<V, Int>) {
        DependencyUtil.bind(v, mRemainTimeGuide, viewBinder)
    }

    fun <V> unbindRemainTimeGuide(v: V) {
        DependencyUtil.unbind(v, mRemainTimeGuide)
    }

    fun <V> bindTrialRemainTime(v: V, viewBinder: ViewBinder<V, Long>) {
        DependencyUtil.bind(v, mTrialRemainTime, viewBinder)
    }

    fun <V> unbindTrialRemainTime(v: V) {
        DependencyUtil.unbind(v, mTrialRemainTime)
    }

    val remainTimeLimitStatus: Int
        get() = mRemainTimeLimitStatus.get()

    val remainTime: Long
        get() = mRemainTime.get()

    /**
     * 可用时长变化
     */
    fun onRemainTimeUpdated(remainTrialTime: Long, remainGameTime: Long, limitStatus: Int, toastInfo: CloudGameNoticeToastInfo?) {
        FigLogManager.info(TAG, "可用时长变化, 试玩时长=$remainTrialTime, 游戏时长=$remainGameTime, 时长类型=$limitStatus")
        // Statuses 1 and 2 feed the matching time into the threshold logic, so a trial push also
        // stores trial seconds in mRemainTime.
        when (limitStatus) {
            0 -> mRemainTimeGuide.reset()
            2 -> onRemainTimeUpdated(remainTrialTime, limitStatus)
            1 -> onRemainTimeUpdated(remainGameTime, limitStatus)
            3 -> {
                val oldLimitStatus = mRemainTimeLimitStatus.get()
                // Acts only on the first push of status 3, so repeated pushes do not exit twice. A
                // toast of type 3 passes its title and description to FigTeenagerVerifiedManager
                // instead of exiting here.
                if (oldLimitStatus == null || oldLimitStatus != limitStatus) {
                    if (toastInfo != null && toastInfo.iType == 3) {
                        FigTeenagerVerifiedManager.gamingVerifiedFail(toastInfo.sTitle, toastInfo.sDesc)
                    } else {
                        // Passing zero forces the used-up branch: guide and time are reset and the
                        // game exits with the status stored before this push.
                        onRemainTimeUpdated(0, mRemainTimeLimitStatus.get())
                    }
                }
            }
        }
        // Stored after the branch so that the status 3 check above compares against the previous
        // status.
        mTrialRemainTime.set(remainTrialTime)
        mRemainTimeLimitStatus.set(limitStatus)
    }

    /**
     * Event 1 carries new game seconds. Event 0 is handled as a status 3 push with no time left,
     * which shows the verification failure toast and exits; other events are ignored.
     */
    fun onRemainTime(event: Int, remainGameTime: Long) {
        when (event) {
            1 -> {
                onRemainTimeUpdated(remainGameTime, 1)
            }

            0 -> {
                onRemainTimeUpdated(0, 3)
            }

            else -> {}
        }
    }

    /**
     * Returns true only when a blocking prompt was shown (used-up dialog or trial end page); a
     * low-time toast still returns false so startup continues.
     */
    fun onRemainTimeInit(remainTrialTime: Long, remainGameTime: Long, limitStatus: Int): Boolean {
        mRemainTime.set(remainGameTime) // 初始化游戏剩余时长(秒)
        mTrialRemainTime.set(remainTrialTime)
        mRemainTimeLimitStatus.set(limitStatus)
        val remainTime = remainGameTime
        when (limitStatus) {
            1 -> {
                // 云游戏可用时间已经消耗完, 弹出提示
                if (remainTime <= 0) {
                    onRemainTimeUsedUp()
                    return true
                }
                if (remainTime <= getRemainTimeToPrompt()) { // 剩余时长低于提示阈值时提示
                    // Minutes are rounded up, so 90 seconds reads as 2 minutes; guests see a login
                    // hint and logged-in users a low-balance message.
                    val remainMinute = getRemainMinute(remainTime)
                    val guideMsg =
                        if (FigGamingRoomComponent.isNotLogin()) R.string.fig_to_login_guide else R.string.fig_insufficient_game_time_left
                    val message = FigLifecycleManager.mContext.resources.getString(guideMsg,
                        remainMinute)
                    ToastUtil.postToast(FigGameTimeLimitStrategy::class.java, ToastInfo(message, Gravity.CENTER, 0, 0))
                    reportEventShowTip()
                    return false
                }
                return false
            }

            2 -> {
                // Uses GAME_REMAIN_TIME (600 s) regardless of login state and needs startup args
                // to exist; without them false is returned and the trial continues.
                if (remainTrialTime <= GAME_REMAIN_TIME) {
                    val startUpArgs = GameConnectManager.mStartUpArgs
                    if (startUpArgs != null) {
                        // Copies the trial seconds onto the args so the trial end page can read
                        // them.
                        startUpArgs.mRemainTime = remainTrialTime
                        onTrialTimeUsedUp(startUpArgs) // 试玩时长不足, 显示试玩结束页
                        return true
                    }
                }
                return false
            }

            else -> {
                return false
            }
        }
    }

    /**
     * 提示剩余时长的阈值(秒), 未登录用户使用游客阈值
     */
    private fun getRemainTimeToPrompt(): Long {
        return if (FigGamingRoomComponent.isNotLogin()) TOURIST_GAME_REMAIN_TIME else GAME_REMAIN_TIME
    }

    /**
     * 剩余秒数向上取整为分钟
     */
    fun getRemainMinute(remainTime: Long): Long {
        val divisor = 60L
        // Ceiling division: 61 gives 1 + 1 = 2, 120 gives 2 + 0 = 2, and 0 gives 0.
        return remainTime / divisor + (if (remainTime % divisor == 0L) 0 else 1)
    }

    /**
     * Sets the guide code only when remaining time crosses a threshold downward, compared with the
     * previous mRemainTime; a previous value still at its default (constructed as 0) counts as a
     * crossing.
     */
    private fun onRemainTimeUpdated(remainTime: Long, limitStatus: Int) {
        when (remainTime) {
            // Exactly zero ends the session; negative values fall to the else branch and are
            // treated like low time.
            0L -> {
                mRemainTimeGuide.reset()
                mRemainTime.reset()
                onRemainTimeUsedUp(limitStatus)
                return
            }
            else -> {
                // The first match wins, so the countdown state overrides the prompt state. Logged
                // in, previous 61 and now 60 gives tick, while previous 601 and now 600 gives the
                // game or trial guide. Previous 300 and now 299 matches nothing and keeps the
                // current guide, and any value above the threshold clears it.
                when {
                    (remainTime <= REMAIN_TIME_TIMING && (mRemainTime.isDefault() || mRemainTime.get() > REMAIN_TIME_TIMING)) -> {
                        mRemainTimeGuide.set(REMAIN_TIME_GUIDE_TICK_TIME)
                    }
                    (remainTime <= getRemainTimeToPrompt() && (mRemainTime.isDefault() || mRemainTime.get() > getRemainTimeToPrompt())) -> {
                        // 游戏时长为 1, 其余按试玩提示
                        when (1) {
                            // when (1) compares limitStatus with 1: game time gets the game guide
                            // and every other status the trial guide.
                            limitStatus -> mRemainTimeGuide.set(REMAIN_TIME_GUIDE_GAME_TIME)
                            else -> mRemainTimeGuide.set(REMAIN_TIME_GUIDE_TRIAL_TIME)
                        }
                    }
                    (remainTime > getRemainTimeToPrompt()) -> mRemainTimeGuide.set(REMAIN_TIME_GUIDE_NONE)
                }
                // Saved after the decision so the next call compares against this value.
                mRemainTime.set(remainTime)
            }
        }
    }

    /**
     * Guide codes stored in mRemainTimeGuide; 0 is the property's default, so reset() means none.
     */
    private const val REMAIN_TIME_GUIDE_NONE = 0
    private const val REMAIN_TIME_GUIDE_GAME_TIME = 1
    private const val REMAIN_TIME_GUIDE_TICK_TIME = 2
    private const val REMAIN_TIME_GUIDE_TRIAL_TIME = 3

    /**
     * Runs only for status 2; each call subtracts one second from the trial time.
     */
    fun onTrialRemainTimeTick(runningTime: Int) {
        if (mRemainTimeLimitStatus.get() == 2) {
            mTrialRemainTime.set(mTrialRemainTime.get() - 1)
            // Raises the trial guide when the run reaches exactly TRIAL_GUIDE_TIME, and only if
            // mRemainTime is more than one second above the prompt threshold, so it does not
            // replace a low-time guide.
            if (runningTime == TRIAL_GUIDE_TIME && mRemainTime.get() > getRemainTimeToPrompt() + 1) {
                mRemainTimeGuide.set(REMAIN_TIME_GUIDE_TRIAL_TIME)
            }
        }
    }

    /**
     * Resets all four properties to their defaults, so the next session starts with no limit and
     * no guide.
     */
    fun clear() {
        mRemainTimeLimitStatus.reset()
        mRemainTimeGuide.reset()
        mRemainTime.reset()
        mTrialRemainTime.reset()
    }

    // 认证失败(时长类型 3)时提示, 并退出游戏; 游戏或试玩时长用完的提示在退出后弹出
    private fun onRemainTimeUsedUp(limitStatus: Int) {
        if (limitStatus == 3) ToastUtil.showToast(R.string.fig_gaming_verify_fail_title)
        // Exits with the flag set to true; per the comment above, the used-up prompt for game or
        // trial time comes after the exit.
        FigGamingRoomComponent.getGamingRoomUI().exitGame(true)
    }

    /**
     * 上报剩余时长不足提示的展示
     */
    private fun reportEventShowTip() {
        // Reported with notice_type time_less whenever the low-time toast is shown at init.
        val map = HashMap<String, String>()
        map["notice_type"] = "time_less"
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_TIME_LIMIT_TIP_SHOW, map)
    }

    /**
     * Shows nothing unless the top of the activity stack is a live Activity.
     */
    private fun showFeedBackDialog(gameId: String) {
        val context = FigLifecycleManager.gStack.topActivity()
        if (context !is Activity || context.isFinishing) return

        val builder = CustomAlertView.Builder(context).setTitle2("游戏有问题？").
            setMessage2("您在一分钟内退出游戏\n若游戏体验不佳，可以反馈给我们哦").
            setPositive3("反馈问题").
            setNegative5(R.string.queue_login_cancel).
            setCancelable(true).
            setCancelable(context !is FigGamingRoomActivity).
            setOnClickListener2 { dialog, which ->
                val params = HashMap<String, String>()
                // Only the positive button triggers feedback; any other button is reported as
                // later.
                val name = when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        FigGamingRoomComponent.mGamingEventCallback?.feedback(gameId)
                        "feedback"
                    }

                    else -> {
                        "later"
                    }
                }

                params["button_name"] = name
                FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.EXIT_GAME_IN_ONE_MINUTE_CLICK, params)
            }
        builder.buildAndShow()
        // The show event is reported right after the dialog is built, with no extra params.
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.EXIT_GAME_IN_ONE_MINUTE_SHOW, null);
    }


    fun resetRemainTimeGuide() {
        mRemainTimeGuide.reset()
    }


    /**
     * 退出游戏时根据时长类型弹出相应提示
     */
    fun onRemainTimeUsedUp(startUpArgs: GameStartArgs) {
        FigLogManager.info(TAG, "正常退出试玩游戏，弹出试玩时长提示")
        // Checked in order: trial status first, then game status with zero time left.
        if (startUpArgs.mRemainTimeLimitStatus == 2) { // 试玩时长用完了, 显示试玩结束页
            onTrialTimeUsedUp(startUpArgs, true)
            return
        }
        if (startUpArgs.mRemainTimeLimitStatus == 1 && startUpArgs.mRemainTime == 0L) {
            // 游戏时间已经为0, 提示消耗尽了
            onRemainTimeUsedUp()
            return
        }
        if (startUpArgs.mNeedShowFeedBack) {
        }
    }

    /**
     * Delegates to the trial end page; used here both at init and on exit.
     */
    fun onTrialTimeUsedUp(startUpArgs: GameStartArgs?, isEnded: Boolean = false) {
        FigGamingRoomTrial.showTrialEndFragment(startUpArgs, true)
    }

    /**
     * 游戏所有时长用完 提示
     */
    fun onRemainTimeUsedUp() {
        val context = FigLifecycleManager.gStack.topActivity()
        // Requires a live top Activity; otherwise nothing is shown.
        if (context !is Activity || context.isFinishing) return
        // Guests get a login dialog whose positive button asks the host to log in; logged-in users
        // get a game time query first.
        if (FigGamingRoomComponent.isNotLogin()) { // 未登录的游客用户，时长用完提示->立即登录
            val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
            val builder = CustomAlertView.Builder(context).setTitle3(R.string.fig_experience_finish_title).
                setMessage3(R.string.fig_experience_finish_msg).
                setPositive4(R.string.queue_login).
                setNegative5(R.string.queue_login_cancel).
                setCancelable(true).
                setCancelable(context !is FigGamingRoomActivity).
                setFloating(isFloatingShown).
                setOnClickListener2 { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            FigGamingRoomComponent.mCallback?.validLogin()
                        }
                        else -> {}
                    }
                }
            builder.buildAndShow()
        } else {
            // Queries the user's game time by uid to choose between the free-time alert and the
            // standard alert.
            val httpRequest = ServiceCenter.getService(IHttpRequest::class.java)
            httpRequest.getGameTime(UserIdGenerator.uid.toString(), object : Callback<GameTimeRsp> {
                override fun onFailure(call: Call<GameTimeRsp>, t: Throwable) {
                    // 显示现有逻辑
                    showAlert(false);
                }

                override fun onResponse(call: Call<GameTimeRsp>, response: Response<GameTimeRsp>?) {
                    // A null body shows no dialog; a non-zero or missing errcode falls back to the
                    // standard alert.
                    val rsp = response?.body()
                    if (rsp != null) {
                        if (null != rsp.errcode && 0 == rsp.errcode) {
                            // Any positive free_sec selects the free-time variant.
                            if (rsp.free_sec > 0) {
                                // 展示免费时长提示窗口
                                showAlert(true);
                            } else {
                                // 展示现有提示窗口
                                showAlert(false);
                            }
                        } else {
                            showAlert(false);
                        }
                    }
                }
            })
        }
    }

    /**
     * isFreeTime selects the title and message; the free-time message is read from Config under
     * DS_FREE_TIME_DESC, with a built-in default text. The positive button opens the pay screen
     * and the negative one exits.
     */
    fun showAlert(isFreeTime: Boolean) {
        val context = FigLifecycleManager.gStack.topActivity()
        var strTitle = if (isFreeTime) R.string.ds_insufficient_game_title else R.string.fig_insufficient_game_time_over
        val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
        var strMsg = if (isFreeTime) "免费时长使用说明：\n"+Config.getInstance(DSBaseApp.application).
        getString("DS_FREE_TIME_DESC","工作日:0-18点，免费时长可以使用\n节假日:0-9点，免费时长可以使用") else "购买时长卡后可重新进入游戏哦"
        val builder = CustomAlertView.Builder(context).setTitle3(strTitle).
            setMessage2(strMsg).
            setPositive4(R.string.fig_buy_game).
            setNegative5(R.string.fig_multi_exit).
            setFloating(isFloatingShown).
            setCancelable(context !is FigGamingRoomActivity).
            setOnClickListener2 { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        FigGamingRoomComponent.mGamingEventCallback?.gotoPayActivity()
                    }
                }
            }
        builder.buildAndShow()
    }
}
