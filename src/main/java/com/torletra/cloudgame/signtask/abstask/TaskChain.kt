/*
 * Runs the registered IAbsTask steps one at a time, in list order, on the main thread. execute
 * starts the first step. Each step then reports back through done with its own class and a new
 * state. done either advances the index, shows the step's UI, or parks the report in mTempClazz
 * and mTempAbsTaskState when no suitable activity is resumed. An activity lifecycle callback
 * tracks the resumed activity and replays a parked report on resume. mRunning is a flag that
 * callers claim with isRunningAndSwap; reset clears it along with the task and filter lists.
 */
package com.torletra.cloudgame.signtask.abstask

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity

import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.signtask.abstask.IAbsTask.AbsTaskState
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.dornezo.biz.util.ToastUtil

import java.util.concurrent.atomic.AtomicBoolean

object TaskChain {

    const val TAG = "TaskChain"

    /**
     * Optional guard passed to done; when it returns false the report is dropped and no state
     * changes.
     */
    interface TaskPrecondition{
        /**
         * @return true:可以运行 false:不能运行
         */
        fun needRun():Boolean
    }

    /**
     * Ordered steps; mCurrentTaskIndex points into this list, and -1 means not started or reset.
     */
    val mTasks = ArrayList<IAbsTask>()
    var mCurrentTaskIndex = -1
    /**
     * Set by isRunningAndSwap and cleared by reset; nothing else in TaskChain reads it.
     */
    var mRunning = AtomicBoolean(false)
    /**
     * Simple class names of activities in which needShowUI refuses to show task UI.
     */
    private val mFilterActivity = ArrayList<String>()

    /**
     * Null when the index is outside the list, e.g. -1 before execute, or size after the last
     * step.
     */
    val currentTask:IAbsTask? get() = if (mCurrentTaskIndex in 0 until mTasks.size) {
        ListEx.getAt<IAbsTask>(mTasks, mCurrentTaskIndex, null)
    } else {
        null
    }

    var mResumeActivity: Context? = null

    val resumeActivity:Context?
        get() = mResumeActivity


    init {
        KLog.info(TAG, "init")
        // Pause clears mUITime so that done parks UI work; resume sets it again and replays any
        // parked report through resumeTask.
        DSBaseApp.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            override fun onActivityPaused(activity: Activity) {
                KLog.info(TAG, "onActivityPaused $activity")
                mUITime = false
                mResumeActivity = null
            }

            override fun onActivityResumed(activity: Activity) {
                KLog.info(TAG, "onActivityResumed $activity")
                mUITime = true
                mResumeActivity = activity
                resumeTask()
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                KLog.info(TAG, "onActivitySaveInstanceState $activity")
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        })
    }


    /**
     * True between an activity's resume and its pause.
     */
    var mUITime = false
    /**
     * Class and state from a done call that could not show or hide UI yet; both must be set for a
     * replay.
     */
    var mTempAbsTaskState:IAbsTask.AbsTaskState? = null
    var mTempClazz:Class<IAbsTask>? = null

    /**
     * 时机不对，等待resume时机 是否进入UI展示
     */
    private fun IAbsTask.needShowUI(): Boolean {
       // UI is allowed only when an activity is resumed, that activity is a FragmentActivity if
       // the task requires one, and its simple name is not filtered. Example: a task with the
       // default showUIInFragmentActivity and a plain Activity current gives false.
       return mUITime && (!showUIInFragmentActivity() || ( showUIInFragmentActivity() && DSBaseApp.activityStack.currentActivity() is FragmentActivity)) && !ListEx.contains(mFilterActivity, DSBaseApp.activityStack.currentActivity().javaClass.simpleName)
    }

    private fun resumeTask() {
        mTempClazz?:return
        mTempAbsTaskState?:return
        KLog.info(TAG, "resumeTask $mTempClazz $mTempAbsTaskState")
        val clazz = mTempClazz!!
        val state = mTempAbsTaskState!!
        // Cleared before replaying so that done can park a fresh report; the replay passes no
        // precondition.
        mTempClazz = null
        mTempAbsTaskState = null
        done(clazz,state)
    }

    /**
     * hot spot:在此过滤页面不需要执行签到任务
     */
    fun addFilterActivity(filterActivity: ArrayList<String>){
        // Replaces the filter list rather than appending to it.
        ListEx.clear(mFilterActivity)
        ListEx.addAll(mFilterActivity, filterActivity, false)
    }

    fun addTask(task: IAbsTask){
        DSBaseApp.runOnMainThread {
            // Posted to the main thread, where done and execute also read and change mTasks.
            ListEx.add(mTasks, task)
            KLog.info(TAG, "addTask:$mTasks")
        }
    }

    fun addTaskAfterCurrent(task: IAbsTask){
        DSBaseApp.runOnMainThread {
            // Inserts right after the running step so it executes next; before execute the index
            // is -1, so the task goes to position 0.
            ListEx.addAt(mTasks, mCurrentTaskIndex + 1, task)
            KLog.info(TAG, "addTaskAfterCurrent:$mTasks")
        }
    }

    /**
     * Reports a state change for the current step; all of the work runs posted to the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun<T : IAbsTask> done(taskClazz:Class<T>, exchangeState:IAbsTask.AbsTaskState,taskPrecondition:TaskPrecondition? = null){
        DSBaseApp.runOnMainThread {
            val localTask = currentTask
            // A failed precondition returns before any state or index change.
            if(taskPrecondition != null && !taskPrecondition.needRun()){
                KLog.info(TAG, "前置条件不满足 $localTask ${localTask?.mState} $taskClazz")
                if(DSArkValue.isDebugMode()){
                    ToastUtil.showToast("此处原本会触发debug崩溃")
                }
                return@runOnMainThread
            }
            // Only the current step may report; a stale or out-of-order class is reported as an
            // error and otherwise ignored.
            if(localTask?.javaClass == taskClazz) {
                KLog.info(TAG, "IAbsTask:$localTask,当前状态:${localTask.mState},修改状态为:$exchangeState")
                localTask.mState = exchangeState
                when (exchangeState) {
                    AbsTaskState.EXECUTING_FAILED, AbsTaskState.SHOW_UI_DONE, AbsTaskState.UI_WITHOUT -> {
                        if (exchangeState == AbsTaskState.SHOW_UI_DONE) {
                            // If the UI cannot be hidden now, the report is parked and the index
                            // stays put until a resume replays it.
                            if(!localTask.needShowUI()){
                                mTempClazz = taskClazz as Class<IAbsTask>
                                mTempAbsTaskState = exchangeState
                                return@runOnMainThread
                            }
                            localTask.hideTaskUI()
                        }
                        // Example: with three tasks at index 2, the index becomes 3, currentTask
                        // is null and the chain resets.
                        mCurrentTaskIndex ++
                        val task = currentTask
                        KLog.info(TAG, "excute next IAbsTask:$task")
                        // The state is set here and again inside the default execute.
                        task?.mState = AbsTaskState.EXECUTING
                        if (task != null) {
                            task.execute()
                        } else {
                            reset()
                            KLog.info(TAG, "TaskChain excute done all")
                        }
                    }
                    // Success does not advance the chain; the step must later report SHOW_UI_DONE,
                    // UI_WITHOUT or EXECUTING_FAILED to move on.
                    AbsTaskState.EXECUTING_SUCCESS -> {
                        // The step shows its UI now, or the report is parked until an activity
                        // resume replays EXECUTING_SUCCESS.
                        if (localTask.needShowUI()) {
                            localTask.showTaskUI()
                        }else{
                            mTempClazz = taskClazz as Class<IAbsTask>
                            mTempAbsTaskState = exchangeState
                        }
                    }
                    else -> {
                    }
                }
            }else{
                KLog.info(TAG, "IAbsTask:验证失败")
                ArkUtils.reportError("TaskChain done order error $localTask $taskClazz")
            }
        }
    }

    /**
     * 执行任务链
     */
    fun execute(){
        DSBaseApp.runOnMainThread {
        // Always restarts from the first step; an empty list leaves currentTask null, so nothing
        // runs.
        mCurrentTaskIndex = 0
        currentTask?.execute()
        KLog.info(TAG, "execute")
        }
    }

    /**
     * 重置,需要在合适的时机主动调用.
     */
    fun reset(){
        DSBaseApp.runOnMainThread {
        KLog.info(TAG, "rest mRunning")
        // Clears the flag, index, tasks and filters, so addFilterActivity must be called again for
        // the next run.
        mRunning.set(false)
        mCurrentTaskIndex = -1
        ListEx.clear(mTasks)
        ListEx.clear(mFilterActivity)
     }
    }

    /**
     * Returns the previous value, so only the first caller after a reset sees false.
     */
    @MainThread
    fun isRunningAndSwap(): Boolean = mRunning.getAndSet(true)

}
