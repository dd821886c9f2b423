/*
 * Caches the latest queue task list and exposes it as a bindable property: getTask fetches through
 * FigQueueRequestManager, and onTaskChanged stores the result in mTasks and, when non-null, in
 * mTaskInfo.
 */
package com.torletra.cloudgame.gamingroom.impl.queue

import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameQueueTaskInfo

object FigQueueTaskManager {
    var mTaskInfo: DependencyProperty<List<CloudGameQueueTaskInfo>?> =
        DependencyProperty(null)
    var mTasks: List<CloudGameQueueTaskInfo>? = null

    fun <V> bindTaskInfo(v: V, viewBinder: ViewBinder<V, List<CloudGameQueueTaskInfo>?>) {
        DependencyUtil.bind(v, mTaskInfo, viewBinder)
    }

    fun <V> unbindTaskInfo(v: V) {
        DependencyUtil.unbind(v, mTaskInfo)
    }

    fun onTaskChanged(tasks: List<CloudGameQueueTaskInfo>?) {
        KLog.info("FigQueueTaskManager", tasks.toString())
        this.mTasks = tasks
        // A null list clears mTasks but leaves mTaskInfo at its last value, so bound views keep
        // the previous tasks.
        tasks?.let { mTaskInfo.set(it) }
    }

    fun getTask(callback: FigQueueRequestManager.OnQueueTaskCallback?) {
        FigQueueRequestManager.getCloudGameQueueTask(object :
            FigQueueRequestManager.OnQueueTaskCallback {
            override fun onResult(tasks: List<CloudGameQueueTaskInfo>?) {
                // State is updated before the caller's callback runs, so it already sees mTasks
                // set.
                onTaskChanged(tasks)
                callback?.onResult(tasks)
            }
        })
    }
}
