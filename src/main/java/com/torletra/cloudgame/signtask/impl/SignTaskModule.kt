/*
 * Keeps the signed-in user's task-center, sign-in and buffer-card state, and drives the startup
 * task chain. On every login-state change the init binder clears that state. On login it builds
 * the TaskChain (daily login, daily sign, newcomer buffer, buffer check, and optionally game
 * start) and fetches the task list. Each chain step is ended by a TaskChain.done call from the
 * matching network callback in this class. Server replies from WupCall requests go into
 * DependencyProperty fields, which views attach to through the bind/unBind pairs. The newcomer
 * card is accepted only after the template 16 report has returned, and a main-thread runnable then
 * counts its remaining time down once a second.
 */
package com.torletra.cloudgame.signtask.impl

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.figbusiness.api.IFigBusinessComponent
import com.torletra.cloudgame.gamingroom.api.IControlConfigListener
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.share.FigShareManager
import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.torletra.cloudgame.signtask.abstask.impl.FigDailyLoginTask
import com.torletra.cloudgame.signtask.abstask.impl.FigDailyTask
import com.torletra.cloudgame.signtask.abstask.impl.FigHasBufferTask
import com.torletra.cloudgame.signtask.abstask.impl.FigNewcomerBufferTask
import com.torletra.cloudgame.signtask.abstask.impl.FigStartGameTask
import com.torletra.cloudgame.signtask.api.IGetActionCallback
import com.torletra.cloudgame.signtask.api.ISignTaskCallback
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.torletra.cloudgame.signtask.api.ISignTaskModule
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.ListEx
import com.raldavex.collections.MapEx
import com.raldavex.number.NumberEx
import com.draviria.krouter.KRouter
import com.dornezo.YYT.AcceptCGUserInviteReq
import com.dornezo.YYT.CGSignAward
import com.dornezo.YYT.CGSignCommReq
import com.dornezo.YYT.CGSignPanel
import com.dornezo.YYT.CGTaskAwardReq
import com.dornezo.YYT.CGTaskAwardRsp
import com.dornezo.YYT.CGTaskPanel
import com.dornezo.YYT.CGSignRsp
import com.duowan.ark.ArkUtils
import com.dornezo.YYT.CGTaskCommReq
import com.dornezo.YYT.CGTaskInfo
import com.dornezo.YYT.CGTaskNewUserReq
import com.dornezo.YYT.CGTaskNewUserRsp
import com.dornezo.YYT.CGTaskRateEvent
import com.dornezo.YYT.CGTaskRateEventRsp
import com.dornezo.YYT.CloudGameBuffPrivilegeDetail
import com.dornezo.YYT.GetActionByCloudGameWordReq
import com.dornezo.YYT.GetCGInviteRewardInfoReq
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule
import com.dornezo.biz.util.ToastUtil
import com.dornezo.biz.wup.WupHelper
import com.dornezo.biz.wup.WupCall
import com.dornezo.kkk.BindUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import java.util.concurrent.CopyOnWriteArrayList

class SignTaskModule : ISignTaskModule {

    companion object {
        private const val TAG = "SignTaskModule"
        private const val WEIXIN_SIGN_TEXT_CONFIG = "weixin_sign_text_config"
    }

    /**
     * True until doSign runs, and set back to true by reset, so isFirstDoSign reports whether this
     * login session has tried to sign yet.
     */
    private var mFirstDoSign = true
    private val mSignLotteryInfo = DependencyProperty<CGSignAward?>(null)
    private val mSignPanelInfo = DependencyProperty<CGSignPanel?>(null)
    /**
     * The copy-on-write list lets the for loops below walk a snapshot while fetchTaskList clears
     * and refills the same instance; notifyChanged is what tells bound views about in-place
     * changes.
     */
    private val mTaskList = DependencyProperty<CopyOnWriteArrayList<CGTaskInfo>>(CopyOnWriteArrayList<CGTaskInfo>())
    /**
     * Its FigBufferInfo is mutated in place by mBufferRemainTimeRunnable, which decrements
     * remainTime and then calls notifyChanged instead of setting a new object.
     */
    private var mNewcomerBufferInfo: DependencyProperty<ISignTaskModule.FigBufferInfo?> = DependencyProperty(null)
    private var mFreeTimeBufferInfo: DependencyProperty<ISignTaskModule.FigBufferInfo?> = DependencyProperty(null)
    private val mInviteUserText = DependencyProperty<String>("邀请新用户免费送游戏时长")
    private val mNewUserSendTimeText = DependencyProperty<String>("无限次数排队优先特权！")
    private val mIsNewUserSendTimeDialogShow = DependencyProperty<Boolean>(false)
    private var mFirstReportBindPhone = true
    /**
     * Gate for setNewcomerBuffer: becomes true only inside the template 16 report callback and
     * false again on reset, so buffer data arriving before that report is discarded.
     */
    private var mAfterReportNewComer = false
    /**
     * Whatever setBufferRequest last stored; bufferRequest runs it, and it is not cleared by
     * reset.
     */
    private var mBufferRequestRunnable: Runnable? = null


    /**
     * Returns null when the template is not in the currently fetched task list, so nothing can be
     * reported before fetchTaskList has filled mTaskList; the event always adds a progress of 1
     * for the current user.
     */
    private fun buildTaskEvent(templateId: Int): CGTaskRateEvent? {
        val taskRateEvent = CGTaskRateEvent()
        val task: CGTaskInfo? = getTaskByTemplateId(templateId)
        task ?: return null
        taskRateEvent.tId = WupHelper.getUserId()
        taskRateEvent.iTemplateId = templateId
        taskRateEvent.iAddNum = 1
        return taskRateEvent
    }

    /**
     * Linear search that returns the first task whose iTemplateId matches; null on an empty list
     * or no match.
     */
    private fun getTaskByTemplateId(templateId: Int): CGTaskInfo? {
        for (task in mTaskList.get()) {
            if (templateId == task.iTemplateId) {
                return task
            }
        }
        return null
    }

    /**
     * Returns the first detail of the given iType, or null for a null or empty list. setUerBuffer
     * uses type 1 for the newcomer card and type 2 for the free-time card.
     */
    private fun getTypeBuffer(vBuffDetail: ArrayList<CloudGameBuffPrivilegeDetail>?, buffType: Int): CloudGameBuffPrivilegeDetail? {
        if (vBuffDetail.isNullOrEmpty()) return null
        for (bufferDetail in vBuffDetail) {
            if (bufferDetail.iType == buffType) {
                return bufferDetail
            }
        }
        return null
    }

    /**
     * Converts seconds to a whole-unit label with integer division, dropping the remainder: 5400
     * gives 5400 / 3600 = 1 and so "1小时", 900 gives 900 / 60 = 15 and so "15分钟", and 59 gives
     * "0分钟".
     */
    private fun parseTime(time: Int): String {
        val mTime: String = if (time >= 3600) {
            // 转成小时
            val hour: Int = time / 3600
            "${hour}小时"
        } else {
            val minute: Int = time / 60
            "${minute}分钟"
        }
        return mTime
    }

    /**
     * Reports progress for template 23 and ends FigDailyLoginTask. Logged out, the task fails at
     * once; otherwise it ends as UI_WITHOUT when the request calls back, whatever the response
     * holds.
     */
    private fun reportDailyLoginPresentationRate() {
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin
        if (!isLogin) {
            KLog.info(TAG, "未登录，不能上报进度reportDailyLoginPresentationRate")
            TaskChain.done(FigDailyLoginTask::class.java, IAbsTask.AbsTaskState.EXECUTING_FAILED)
            return
        }
        val taskRateEvent = CGTaskRateEvent()
        taskRateEvent.tId = WupHelper.getUserId()
        taskRateEvent.iTemplateId = 23
        taskRateEvent.iAddNum = 1
        // the daily login panel is not queued (SignTaskUI), so the task ends without UI
        WupCall(taskRateEvent, "cloudgameui", "reportCGTaskRate", CGTaskRateEventRsp()) {
            TaskChain.done(FigDailyLoginTask::class.java, IAbsTask.AbsTaskState.UI_WITHOUT)
        }.execute()
    }

    /**
     * Reports template 16 on behalf of FigNewcomerBufferTask. When it calls back, the gate for
     * newcomer buffer data is opened, and then getNewUserBufferCardDetail decides how the chain
     * step ends.
     */
    private fun reportPresentationRate() {
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin
        if (!isLogin) {
            KLog.info(TAG, "未登录，不能上报进度reportPresentationRate")
            TaskChain.done(FigNewcomerBufferTask::class.java, IAbsTask.AbsTaskState.EXECUTING_FAILED)
            return
        }
        val taskRateEvent = CGTaskRateEvent()
        taskRateEvent.tId = WupHelper.getUserId()
        taskRateEvent.iTemplateId = 16
        taskRateEvent.iAddNum = 1
        WupCall(taskRateEvent, "cloudgameui", "reportCGTaskRate", CGTaskRateEventRsp()) {
            // Must be set before getNewUserBufferCardDetail and any later setUerBuffer, or
            // setNewcomerBuffer would discard the card.
            mAfterReportNewComer = true
            getNewUserBufferCardDetail()
        }.execute()
    }

    /**
     * Called from the login binder on every state change. It clears the task list in place,
     * empties the sign and buffer properties, and rearms the first-sign and bind-phone flags. The
     * invite text, the send-time text and dialog flag, and the stored buffer runnable are left
     * untouched.
     */
    private fun reset() {
        KLog.info(TAG, "reset")
        ListEx.clear(mTaskList.get());
        mTaskList.notifyChanged()
        mSignLotteryInfo.reset()
        mSignPanelInfo.reset()
        mFirstDoSign = true
        mNewcomerBufferInfo.reset()
        mFreeTimeBufferInfo.reset()
        mAfterReportNewComer = false
        mFirstReportBindPhone = true
    }


    /**
     * lSendTimePerDay is split as minutes: 90 gives hour = 1 and minute = 30, so the first message
     * is used; 120 gives 2 hours and 0 minutes, so the second is used. If lBuffDay is 0, or both
     * parts are 0, the text keeps its previous value.
     */
    private fun setNewUserSendTimeDetail(iNotify: Int, lSendTimePerDay: Long, lBuffDay: Long) {
        // The dialog flag is updated even when the text below is not.
        mIsNewUserSendTimeDialogShow.set(iNotify != 0)
        val minutePerHour: Long = 60L
        val hour: Long = lSendTimePerDay / minutePerHour
        val minute: Long = (lSendTimePerDay % minutePerHour)
        if (lBuffDay > 0) {
            if (hour > 0 && minute > 0) {
                mNewUserSendTimeText.set("连续 ${lBuffDay} 日，每日赠送 ${hour} 小时 ${minute} 分钟游戏时长\n无限次数排队优先特权！")
            } else if (hour > 0) {
                mNewUserSendTimeText.set("连续 ${lBuffDay} 日，每日赠送 ${hour} 小时游戏时长\n无限次数排队优先特权！")
            } else if (minute > 0) {
                mNewUserSendTimeText.set("连续 ${lBuffDay} 日，每日赠送 ${minute} 分钟游戏时长\n无限次数排队优先特权！")
            }
        }
    }


    /**
     * Publishes the newcomer card on the main thread, ends FigHasBufferTask if it is the running
     * step, and restarts the per-second countdown. A null bufferInfo keeps the previous value but
     * still does the other two steps.
     */
    private fun setNewcomerBuffer(bufferInfo: ISignTaskModule.FigBufferInfo?) {
        if (!mAfterReportNewComer) {
            KLog.info(TAG, "请求新用户首次奖励之后才有效")
            mNewcomerBufferInfo.reset()
            // With the gate closed, the countdown is also stopped, so a card from an earlier
            // session cannot keep ticking.
            DSBaseApp.removeMainCallbacks(mBufferRemainTimeRunnable)
            return
        }
        KLog.info(TAG, "setNewcomerBuffer:$bufferInfo")
        DSBaseApp.runOnMainThread(Runnable {
            bufferInfo?.let {
                mNewcomerBufferInfo.set(it)
            }
            // The same check is passed as the TaskPrecondition, so TaskChain can test it again
            // when it acts on the done call.
            if (TaskChain.currentTask?.javaClass == FigHasBufferTask::class.java &&
                TaskChain.currentTask?.mState != IAbsTask.AbsTaskState.SHOW_UI_DONE) {
                KLog.info(TAG, "setNewcomerBuffer FigHasBufferTask SHOW_UI_DONE")
                TaskChain.done(FigHasBufferTask::class.java, IAbsTask.AbsTaskState.SHOW_UI_DONE, object : TaskChain.TaskPrecondition {
                    override fun needRun(): Boolean {
                        return TaskChain.currentTask?.javaClass == FigHasBufferTask::class.java &&
                                TaskChain.currentTask?.mState != IAbsTask.AbsTaskState.SHOW_UI_DONE
                    }
                })
            }
            // Removing before posting keeps one pending countdown. Otherwise each
            // setNewcomerBuffer call would add another loop, and remainTime would drop more than
            // once a second.
            DSBaseApp.removeMainCallbacks(mBufferRemainTimeRunnable)
            DSBaseApp.postToMainDelayed(mBufferRemainTimeRunnable, 1000L)
        })
    }

    /**
     * Countdown loop: each tick takes one second off remainTime, notifies binders and reposts
     * itself. A null value or hasBuff false stops it. For example, remainTime 2 becomes 1, then 0
     * with hasBuff false, and the next tick returns without reposting.
     */
    private var mBufferRemainTimeRunnable = object : Runnable {
        override fun run() {
            // Drops any other queued copy of this runnable before doing this tick's work.
            DSBaseApp.removeMainCallbacks(this)
            val info = mNewcomerBufferInfo.get()
            info?.let {
                if (!it.hasBuff) return
                val remainTime: Long = it.remainTime - 1
                it.remainTime = remainTime
                if (remainTime <= 0) {
                    it.hasBuff = false
                }
                mNewcomerBufferInfo.notifyChanged()
                DSBaseApp.postToMainDelayed(this, 1000)
            }
        }
    }

    init {
        // Maps gaming-room events to task templates: creating a control config reports 15, and
        // binding a stream account reports 13.
        FigGamingRoomComponent.registerTaskCallback(object : IControlConfigListener {
            override fun onCreateControlConfig() {
                reportRate(15)
            }

            override fun onBindStreamAccount() {
                reportRate(13)
            }

        })
        // Runs on every login-state change. It resets first, so logging out also clears the
        // module, and only a LoggedIn state starts the chain and the task-list fetch.
        ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().bindLoginState(this, object : ViewBinder<SignTaskModule, EventLogin.LoginState>() {
            override fun bindView(view: SignTaskModule, vo: EventLogin.LoginState): Boolean {
                KLog.infoFormatted(TAG, "bindLoginState state=%s", vo)
                reset()
                if (vo == EventLogin.LoginState.LoggedIn) {
                    if (FigGamingRoomComponent.isStartingGame()) {
                        // While a game is starting, the chain ends with FigStartGameTask.
                        // Otherwise no game step is added, and the activity name is passed to
                        // TaskChain.addFilterActivity.
                        executeTaskChain(true)
                    } else {
                        executeTaskChain(false, arrayListOf("AdSplashActivity"))
                    }
                    fetchTaskList()
                }
                return true
            }
        })
    }

    override fun acceptUserInvite(inviteUId: String, callback: ISignTaskCallback?) {
        val req = AcceptCGUserInviteReq(WupHelper.getUserId(), inviteUId)
    }

    /**
     * Bumps iCurrent of the ad task (template 20) in the local list only, without notifyChanged,
     * so hasAdCount sees the new count before the next fetch.
     */
    override fun addAdCount() {
        for (task in mTaskList.get()) {
            if (task.iTemplateId == 20) {
                task.iCurrent = task.iCurrent + 1
            }
        }
    }

    /**
     * On iCode 0, it refreshes the task list and posts TaskReportDone. On a null response or
     * another code it only logs.
     */
    override fun award(taskId: String) {
        val req = CGTaskAwardReq()
        req.tId = WupHelper.getUserId()
        req.sTaskId = taskId
        WupCall(req, "cloudgameui", "awardCGTask", CGTaskAwardRsp()) { rsp ->
            if (rsp != null && rsp.iCode == 0) {
                fetchTaskList()
                ArkUtils.postEvent(ISignTaskModule.TaskReportDone())
            } else {
                KLog.info(TAG, "award failed ${rsp?.sMsg}")
            }
        }.execute()
    }

    override fun <V : Any?> bindFreeTimeBufferInfo(v: V, viewBinder: ViewBinder<V, ISignTaskModule.FigBufferInfo>) {
        BindUtil.bind(v, mFreeTimeBufferInfo, viewBinder)
    }

    override fun <V : Any?> bindInviteUserText(v: V, viewBinder: ViewBinder<V, String>) {
        BindUtil.bind(v, mInviteUserText, viewBinder)
    }

    override fun <V : Any?> bindNewUserSendTimeDetail(v: V, viewBinder: ViewBinder<V, String>) {
        BindUtil.bind(v, mNewUserSendTimeText, viewBinder)
    }

    override fun <V : Any?> bindNewcomerBufferInfo(v: V, viewBinder: ViewBinder<V, ISignTaskModule.FigBufferInfo>) {
        BindUtil.bind(v, mNewcomerBufferInfo, viewBinder)
    }

    override fun <V : Any?> bindSignPanel(v: V, viewBinder: ViewBinder<V, CGSignPanel>) {
        BindUtil.bind(v, mSignPanelInfo, viewBinder)
    }

    override fun <V : Any?> bindTaskList(v: V, viewBinder: ViewBinder<V, CopyOnWriteArrayList<CGTaskInfo>>) {
        BindUtil.bind(v, mTaskList, viewBinder)
    }

    /**
     * Runs the runnable setBufferRequest supplied (a later one replaces the earlier); while none is
     * supplied, no buffer is known and none is published.
     */
    override fun bufferRequest() {
        KLog.info(TAG, "bufferRequest $mBufferRequestRunnable")
        // The elvis branch also runs when the stored runnable is null, which clears the newcomer
        // card and sets the free-time card to (false, -1).
        mBufferRequestRunnable?.run() ?: setUerBuffer(null)
    }

    /**
     * Waits a second, then reads the first clipboard item. When it contains the configured sign
     * text (default shown below), the clipboard is cleared and template 14 is reported. Clearing
     * means the same copied text is not matched again on the next check.
     */
    override fun checkClip() {
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin
        if (!isLogin) {
            KLog.info(TAG, "未登录，不检测剪贴板")
            return
        }
        // 延迟1秒后读取剪贴板
        DSBaseApp.postToMainDelayed(Runnable {
            val clipboard: ClipboardManager = DSBaseApp.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val content: String? = try {
                // Any exception while reading the clip, and an empty clip, leave content null, so
                // nothing is reported.
                clipboard.primaryClip?.getItemAt(0)?.text?.toString()
            } catch (e: Exception) {
                null
            }
            content?.let {
                val weixinSignText: String = ServiceCenter.getService(IDynamicConfigModule::class.java).getString(WEIXIN_SIGN_TEXT_CONFIG, "终于等到你了，复制本消息打开NOVA可领取10分钟时长")
                if (it.contains(weixinSignText)) {
                    KLog.info(TAG, "读取到关注了公众号")
                    clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                    reportRate(14)
                }
            }
        }, 1000)
    }

    /**
     * mFirstDoSign is cleared before the request, so it stays false even if signing fails. On
     * success, fetchSignInfo is what later ends FigDailyTask. On failure, this callback ends it as
     * EXECUTING_FAILED directly.
     */
    override fun doSign() {
        KLog.info(TAG, "执行签到")
        mFirstDoSign = false
        val req = CGSignCommReq().apply {
            this.tId = WupHelper.getUserId()
        }
        WupCall(req, "cloudgameui", "doCGSign", CGSignRsp()) { rsp ->
            if (rsp != null && rsp.iCode == 0) {
                mSignLotteryInfo.set(rsp.tAward)
                fetchTaskList()
                fetchSignInfo()
            } else {
                KLog.info(TAG, "sign failed ${rsp?.sMsg}")
                TaskChain.done(FigDailyTask::class.java, IAbsTask.AbsTaskState.EXECUTING_FAILED)
            }
        }.execute()
    }

    /**
     * The chain is built only when TaskChain.isRunningAndSwap() returns false. The steps run in
     * the order added, and the game-start step is appended last only when addGameTask is true.
     */
    override fun executeTaskChain(addGameTask: Boolean, filterActivity: ArrayList<String>) {
        KLog.info(TAG, "执行executeTaskChain")
        if (!TaskChain.isRunningAndSwap()) {
            KLog.info(TAG, "begin executeTaskChain")
            TaskChain.addFilterActivity(filterActivity)
            TaskChain.addTask(FigDailyLoginTask())
            TaskChain.addTask(FigDailyTask())
            TaskChain.addTask(FigNewcomerBufferTask())
            TaskChain.addTask(FigHasBufferTask())
            if (addGameTask) {
                TaskChain.addTask(FigStartGameTask())
            }
            TaskChain.execute()
        }
    }

    /**
     * Loads the sign panel and ends FigDailyTask: EXECUTING_SUCCESS with a non-null panel, and
     * EXECUTING_FAILED when the panel is null or the user is logged out.
     */
    override fun fetchSignInfo() {
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin
        if (!isLogin) {
            KLog.info(TAG, "未登录，不获取签到面板")
            TaskChain.done(FigDailyTask::class.java, IAbsTask.AbsTaskState.EXECUTING_FAILED)
            return
        }
        KLog.info(TAG, "获取签到面板")
        val req = CGSignCommReq().apply {
            this.tId = WupHelper.getUserId()
        }
        WupCall(req, "cloudgameui", "getCGSignPanel", CGSignPanel()) { rsp ->
            rsp?.let { mSignPanelInfo.set(it) }
            TaskChain.done(FigDailyTask::class.java, if (rsp != null) IAbsTask.AbsTaskState.EXECUTING_SUCCESS else IAbsTask.AbsTaskState.EXECUTING_FAILED)
        }.execute()
    }

    /**
     * Unlike the chain helpers, a logged-out call here ends no chain task. A null response or a
     * null vTaskInfo leaves the current list as it is.
     */
    override fun fetchTaskList() {
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin
        if (!isLogin) {
            KLog.info(TAG, "未登录，不获取任务中心")
            return
        }
        KLog.info(TAG, "获取任务中心")
        val req = CGTaskCommReq().apply {
            this.tId = WupHelper.getUserId()
        }
        WupCall(req, "cloudgameui", "getCGTaskPanel", CGTaskPanel()) { rsp ->
            // the entries equal the old ones by type and id, so the list is refilled in place
            rsp?.vTaskInfo?.let {
                ListEx.clear(mTaskList.get())
                ListEx.addAll(mTaskList.get(), it, true)
                mTaskList.notifyChanged()
            }
        }.execute()
    }

    override fun getActionByCloudGameWord(clipboard: String, callback: IGetActionCallback?) {
        GetActionByCloudGameWordReq(WupHelper.getUserId(), clipboard);
    }

    /**
     * Reads the "addtime" argument of the ad task's first award, which parseTime treats as
     * seconds. If the value does not parse, 900 is used, giving "15分钟"; with no ad task in the
     * list, the same label is returned.
     */
    override val adAwardDisplay: String get() {
        for (task in mTaskList.get()) {
            if (task.iTemplateId == 20) {
                val time: String? = task.vAward[0]?.mArgs?.get("addtime")
                val intTime: Int = NumberEx.parseIntOrDefault(time, 900)
                return parseTime(intTime)
            }
        }
        return "15分钟"
    }

    /**
     * Builds a fresh list on each call. It holds the tasks with templates 21 and 22, or, only when
     * none exist, every task with iTaskType 2. mTaskList itself is never changed here.
     */
    override val dailyTasks: ArrayList<CGTaskInfo> get() {
        val result: ArrayList<CGTaskInfo> = arrayListOf()
        // 每日任务
        val dailyList = ArrayList<CGTaskInfo>()
        for (task in mTaskList.get()) {
            if (task.iTemplateId == 21 || task.iTemplateId == 22) {
                dailyList.add(task)
            }
        }
        ListEx.addAll(result, dailyList, true)
        if (result.isEmpty()) {
            // 游戏任务
            val gameTask = ArrayList<CGTaskInfo>()
            for (task in mTaskList.get()) {
                if (task.iTaskType == 2) {
                    gameTask.add(task)
                }
            }
            ListEx.addAll(result, gameTask, true)
        }
        KLog.info(TAG, result.toString())
        return result
    }

    override fun getInviteUserSendTimeText() {
        GetCGInviteRewardInfoReq(WupHelper.getUserId());
    }

    override val lotteryInfo: CGSignAward? get() {
        return mSignLotteryInfo.get()
    }

    /**
     * The new user's buffer card: its text, and whether its panel is to show, which ends
     * FigNewcomerBufferTask with its panel or without one.
     */
    override fun getNewUserBufferCardDetail() {
        WupCall(CGTaskNewUserReq(WupHelper.getUserId()), "cloudgameui", "getNewUserBufferCardDetail", CGTaskNewUserRsp()) { rsp ->
            rsp?.let { setNewUserSendTimeDetail(it.iNotify, it.lSendTimePerDay, it.lBuffDay) }
            // A null response also ends the step as UI_WITHOUT and leaves the send-time text
            // unchanged.
            TaskChain.done(FigNewcomerBufferTask::class.java, if (rsp != null && rsp.iNotify != 0) IAbsTask.AbsTaskState.EXECUTING_SUCCESS else IAbsTask.AbsTaskState.UI_WITHOUT)
        }.execute()
    }

    override val newUserSendTimeDetail: String get() {
        return mNewUserSendTimeText.get()
    }

    /**
     * Returns the live object that the countdown mutates, not a copy.
     */
    override fun getNewcomerBuffer(): ISignTaskModule.FigBufferInfo? {
        KLog.debug(TAG, "getNewcomerBuffer ${mNewcomerBufferInfo.get()}")
        return mNewcomerBufferInfo.get()
    }

    /**
     * Logged out, this is false. With no ad task (template 20) in the list, it is true. Otherwise
     * it compares progress: iCurrent 2 of iTotal 3 gives true, and after addAdCount makes it 3,
     * false.
     */
    override fun hasAdCount(): Boolean {
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin
        if (!isLogin) return false
        for (task in mTaskList.get()) {
            if (task.iTemplateId == 20) {
                KLog.info(TAG, "已无看广告机会")
                return task.iCurrent < task.iTotal
            }
        }
        return true
    }

    override val isFirstDoSign: Boolean get() {
        return mFirstDoSign
    }

    override val isNewUserSendTimeDialogShow: Boolean get() {
        return mIsNewUserSendTimeDialogShow.get()
    }

    /**
     * Only the TaskChain is reset here. The module's own state is cleared by the login-state
     * binder in init.
     */
    override fun logoutReset() {
        KLog.info(TAG, "logoutReset")
        TaskChain.reset()
    }

    /**
     * Reports at most once per login session, only when task 18 is in the fetched list and the
     * user info shows bindphone == 1. The flag is cleared before the report goes through the
     * ISignTaskComponent module.
     */
    override fun reportBindPhone() {
        val taskEvent = buildTaskEvent(18)
        if (taskEvent != null && mFirstReportBindPhone) {
            val figUserInfo = ServiceCenter.getService(IFigUserInfoComponent::class.java).module.userInfo
            if (figUserInfo.bindphone == 1) {
                mFirstReportBindPhone = false
                KLog.info(TAG, "已绑定手机号，上报一次进度")
                ServiceCenter.getService(ISignTaskComponent::class.java).module.reportRate(18)
            }
        }
    }

    /**
     * Templates 16 and 23 are routed to their own helpers before the login check; those helpers
     * check login themselves and end their chain tasks on failure.
     */
    override fun reportRate(templateId: Int) {
        KLog.info(TAG, "reportRate")
        if (templateId == 16) {
            KLog.info(TAG, "reportRate first login")
            reportPresentationRate()
            return
        }
        if (templateId == 23) {
            KLog.info(TAG, "reportRate daily login")
            reportDailyLoginPresentationRate()
            return
        }
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin
        if (!isLogin) {
            KLog.info(TAG, "reportRate 未登录，不能上报进度")
            return
        }
        KLog.info(TAG, "reportRate 完成任务 $templateId")
        val taskEvent = buildTaskEvent(templateId)
        if (taskEvent != null) {
            KLog.info(TAG, "完成任务 $taskEvent")
        }
    }

    override fun setBufferRequest(runnable: Runnable) {
        KLog.info(TAG, "setBufferRequest $mBufferRequestRunnable $runnable")
        mBufferRequestRunnable = runnable
    }

    /**
     * Type 1 becomes the newcomer card with hasBuff = lRemainTime > 0, so lRemainTime 0 gives
     * (false, 0). Type 2 counts only when iStatus is 1. A missing entry, or another status, gives
     * (false, -1).
     */
    override fun setUerBuffer(buffers: ArrayList<CloudGameBuffPrivilegeDetail>?) {
        KLog.info(TAG, "buffers:" + buffers)
        // 新用户卡的有效信息
        val typeBuffer = getTypeBuffer(buffers, 1)
        if (typeBuffer != null) {
            val hasBuff = typeBuffer.lRemainTime > 0
            setNewcomerBuffer(ISignTaskModule.FigBufferInfo(hasBuff, typeBuffer.lRemainTime))
        } else {
            setNewcomerBuffer(ISignTaskModule.FigBufferInfo(false, -1))
        }

        // 免费时长卡的有效信息
        val typeBuffer1 = getTypeBuffer(buffers, 2)
        if (typeBuffer1 != null) {
            // The free-time card is set on the main thread, like the newcomer card in
            // setNewcomerBuffer.
            DSBaseApp.runOnMainThread(Runnable {
                if (typeBuffer1.iStatus == 1) {
                    val hasBuff = typeBuffer1.lRemainTime > 0L
                    mFreeTimeBufferInfo.set(ISignTaskModule.FigBufferInfo(hasBuff, typeBuffer1.lRemainTime))
                } else {
                    mFreeTimeBufferInfo.set(ISignTaskModule.FigBufferInfo(false, -1))
                }
            })
        } else {
            DSBaseApp.runOnMainThread(Runnable {
                mFreeTimeBufferInfo.set(ISignTaskModule.FigBufferInfo(false, -1))
            })
        }
    }

    /**
     * Opens the screen that completes a task of the given type. Types 11, 12, 15 and 22 open the
     * same homepage tab, and a type with no branch does nothing.
     */
    override fun taskAction(type: Int) {
        FigLogManager.info(TAG, "taskAction type:$type")
        when (type) {
            // 分享
            10 -> {
                val context = DSBaseApp.activityStack.currentActivity()
                // Sharing starts only from a live, non-finishing Activity; otherwise the tap is
                // ignored.
                if (context is Activity && !context.isFinishing) {
                    val params = HashMap<String, String>()
                    MapEx.put(params, "uid", "" + WupHelper.getUserId().lUid)
                    MapEx.put(params, "game_platform", "Mobile")
                    // The shared link carries the user's uid and points at the test host when
                    // DSArkValue reports a test environment.
                    val url: String = if (DSArkValue.isTestEnvironment()) {
                        "http://test-m.cloudshare.example/share.html?shareuid=" + WupHelper.getUserId().lUid
                    } else {
                        "https://m.cloudshare.example/share.html?shareuid=" + WupHelper.getUserId().lUid
                    }
                    FigShareManager.shareTask(context, "星河云机", "无需下载，畅玩大作，星河云机你值得拥有！", url, "https://m.cloudshare.example/img/assets/img/logo-square.89f3b1b5b960ca15e99f1395a987b161.png",
                        object : FigShareManager.OnSuccessShareListener {
                            override fun onStart(shareType: String?) {}

                            override fun onSuccess(shareType: String?) {
                                val map = HashMap<String, String>()
                                MapEx.put(map, "uid", "" + WupHelper.getUserId().lUid)
                                MapEx.put(map, "game_platform", "Mobile")
                            }

                            override fun onShareToWX() {
                                val map = HashMap<String?, Long>()
                                MapEx.put(map, "uid", WupHelper.getUserId().lUid)
                            }

                            override fun onShareToQQ() {
                                val map = HashMap<String?, Long>()
                                MapEx.put(map, "uid", WupHelper.getUserId().lUid)
                            }
                        })
                }
            }
            11 -> {
                KRouter.newBuilderFromUrl("main/homepage").apply {
                    this.putBoolean("goto_cloud_game", true)
                    this.putBoolean("recommend_library_tab", true)
                }.navigate(DSBaseApp.activityStack.currentActivity())
            }
            12 -> {
                KRouter.newBuilderFromUrl("main/homepage").apply {
                    this.putBoolean("goto_cloud_game", true)
                    this.putBoolean("recommend_library_tab", true)
                }.navigate(DSBaseApp.activityStack.currentActivity())
            }
            15 -> {
                KRouter.newBuilderFromUrl("main/homepage").apply {
                    this.putBoolean("goto_cloud_game", true)
                    this.putBoolean("recommend_library_tab", true)
                }.navigate(DSBaseApp.activityStack.currentActivity())
            }
            13 -> {
                val isLogin = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin
                if (isLogin) {
                    // Requires the current activity to be an Activity, since the cast is
                    // unchecked; a logged-out user gets a toast instead.
                    FigGamingRoomComponent.getGamingRoomUI().autoLoginSetting(DSBaseApp.activityStack.currentActivity() as Activity)
                } else {
                    ToastUtil.showToast("请先登陆账号")
                }
            }
            // 看广告
            20 -> {
                FigLogManager.info(TAG, "观看广告")
                // Clears the ad state before opening the business activity where the ad is shown.
                ServiceCenter.getService(IFigBusinessComponent::class.java).module.clearAd()
                ServiceCenter.getService(IFigBusinessComponent::class.java).ui.gotoBusinessActivity()
            }
            21 -> {
                KRouter.newBuilderFromUrl("main/homepage").apply {
                    this.putBoolean("goto_recommend", true)
                }.navigate(DSBaseApp.activityStack.currentActivity())
            }
            22 -> {
                KRouter.newBuilderFromUrl("main/homepage").apply {
                    this.putBoolean("goto_cloud_game", true)
                    this.putBoolean("recommend_library_tab", true)
                }.navigate(DSBaseApp.activityStack.currentActivity())
            }
            17 -> {
                val isLogin = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin
                if (isLogin) {
                    KRouter.newBuilderFromUrl("figuserinfo/personalhomepage").navigate(DSBaseApp.activityStack.currentActivity())
                } else {
                    ToastUtil.showToast("请先登陆账号")
                }
            }
            // Opens the cloud-game homepage without the recommend-library flag that the 11, 12, 15
            // and 22 branches pass.
            24 -> {
                KRouter.newBuilderFromUrl("main/homepage").apply {
                    this.putBoolean("goto_cloud_game", true)
                }.navigate(DSBaseApp.activityStack.currentActivity())
            }
        }
    }

    override fun <V : Any?> unBindFreeTimeBufferInfo(v: V) {
        BindUtil.unbind(v, mFreeTimeBufferInfo)
    }

    override fun <V : Any?> unBindInviteUserText(v: V) {
        BindUtil.unbind(v, mInviteUserText)
    }

    override fun <V : Any?> unBindNewUserSendTimeDetail(v: V) {
        BindUtil.unbind(v, mNewUserSendTimeText)
    }

    override fun <V : Any?> unBindNewcomerBufferInfo(v: V) {
        BindUtil.unbind(v, mNewcomerBufferInfo)
    }

    override fun <V : Any?> unBindSignPanel(v: V) {
        BindUtil.unbind(v, mSignPanelInfo)
    }

    override fun <V : Any?> unBindTaskList(v: V) {
        BindUtil.unbind(v, mTaskList)
    }
}
