/*
 * Declares the sign-in and task operations: signing, fetching the sign panel and task list,
 * reporting and claiming awards, ad counts, newcomer and free-time buffers, user invites and
 * clipboard word lookup. Results reach callers through the exposed properties or through view
 * bindings, where a view registers a ViewBinder for one data type and later unbinds by passing the
 * view alone. Invite acceptance and word lookup report back through nullable callbacks with
 * cancel, error and response methods.
 */
package com.torletra.cloudgame.signtask.api

import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CGSignAward
import com.dornezo.YYT.CGSignPanel
import com.dornezo.YYT.CGTaskInfo
import com.dornezo.YYT.CloudGameBuffPrivilegeDetail
import java.util.concurrent.CopyOnWriteArrayList

interface ISignTaskModule {

    /**
     * Award state codes, from no task to do (0), through a task that can be done (1), to done and
     * waiting to be claimed (2).
     */
    companion object {
        /**
         * 没有任务可做
         */
        const val NONE_AWARD: Int = 0

        /**
         * 可做任务
         */
        const val CAN_AWARD: Int = 1

        /**
         * [已完成, 待领取] 状态
         */
        const val AWARD_READY: Int = 2
    }

    /**
     * Has no members, so only its type carries meaning wherever it is used.
     */
    class TaskDoneEvent

    class TaskReportDone

    /**
     * buffer数据
     */
    data class FigBufferInfo(var hasBuff: Boolean, var remainTime: Long)

    /**
     * 奖券抽奖单例对象
     */
    val lotteryInfo: CGSignAward?

    /**
     * 签到任务
     */
    fun doSign()

    fun hasAdCount(): Boolean

    val adAwardDisplay: String

    fun addAdCount()

    /**
     * 判断是否首次进行签到，会在完成签到时赋值为false
     */
    val isFirstDoSign: Boolean

    /**
     * 获取独立签到任务
     */
    fun fetchSignInfo()

    /**
     * 获取任务列表
     */
    fun fetchTaskList()

    /**
     * 任务上报
     */
    fun reportBindPhone()

    /**
     * 任务上报
     */
    fun reportRate(type: Int)

    /**
     * 获取每日任务
     */
    val dailyTasks: ArrayList<CGTaskInfo>

    /**
     * 上报任务完成
     */
    fun award(taskId: String)

    /**
     * 业务完成
     */
    fun taskAction(type: Int)

    /**
     * api for interface: taskList
     */
    fun <V> bindTaskList(view: V, viewBinder: ViewBinder<V, CopyOnWriteArrayList<CGTaskInfo>>)

    /**
     * Takes only the view, so the same view object given to bindTaskList is what selects the
     * binding to drop.
     */
    fun <V> unBindTaskList(view: V)

    /**
     * api for interface: signPanel, includes:
     * viewSignTab
     * viewLotteryTab
     */
    fun <V> bindSignPanel(view: V, viewBinder: ViewBinder<V, CGSignPanel>)

    fun <V> unBindSignPanel(view: V)

    fun bufferRequest()

    fun setBufferRequest(buffer: Runnable)

    fun <V> bindNewcomerBufferInfo(view: V, viewBinder: ViewBinder<V, FigBufferInfo>)

    fun <V> unBindNewcomerBufferInfo(view: V)

    fun <V> bindFreeTimeBufferInfo(view: V, viewBinder: ViewBinder<V, FigBufferInfo>)

    fun <V> unBindFreeTimeBufferInfo(view: V)

    fun getNewcomerBuffer(): FigBufferInfo?

    fun setUerBuffer(buffers: ArrayList<CloudGameBuffPrivilegeDetail>?)

    fun <V> bindInviteUserText(view: V, viewBinder: ViewBinder<V, String>)

    fun <V> unBindInviteUserText(view: V)

    fun acceptUserInvite(inviteUId: String, callback: ISignTaskCallback?)

    fun getInviteUserSendTimeText()

    fun getNewUserBufferCardDetail()

    val isNewUserSendTimeDialogShow: Boolean

    val newUserSendTimeDetail:String

    fun <V> bindNewUserSendTimeDetail(
        view: V,
        viewBinder: ViewBinder<V, String>
    )

    fun <V> unBindNewUserSendTimeDetail(view: V)

    fun getActionByCloudGameWord(clipboard: String, callback: IGetActionCallback?)

    /**
     * The default filterActivity is a new empty ArrayList made on each call that omits it, so one
     * call's list is never shared with another.
     */
    fun executeTaskChain(addGameTask: Boolean, filterActivity: ArrayList<String> = ArrayList())

    fun checkClip()

    fun logoutReset()
}
