/*
 * Provides a single timeout timer on the main looper. startTimerTask drops any pending task, gets
 * a fresh one from the subclass's createTask and posts it after mTimeOutSeconds seconds.
 * cancelTimerTask flags the task, unposts it and clears mTask. isTaskOpen reads the shared mTask
 * field, so a subclass can tell whether a reply is still awaited.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Handler;

import com.privilin.hmcp.beans.ReportTimer;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;

public abstract class BaseTransaction {
    public final String TAG = BaseTransaction.class.getSimpleName();


    public String mTaskName;
    /**
     * Default timeout in seconds. startTimerTask multiplies it by 1000, so 5 gives a 5000 ms
     * delay. Subclasses may overwrite it before starting the timer.
     */
    public int mTimeOutSeconds = 5;
    public BaseTimerTask mTask = null;
    public Handler mMainHandler;

    //实现接口响应的Transaction（接口超时设定为5秒）
    public BaseTransaction(Context context, String taskName) {
        mTaskName = taskName;
        mMainHandler = new Handler(context.getMainLooper());
    }

    //取消定时器
    public void cancelTimerTask() {
        if (mTask == null) {
            return;
        }

        LogUtils.d(TAG, "cancel timer:" + mTaskName);
        CountlyUtil.recordErrorEventRaw(JsonUtil.toJsonString(
                new ReportTimer(mTaskName, mTask.hashCode() + "", mTimeOutSeconds * 1000, false, ReportTimer.Action.CANCEL)));
        // The flag is what isTaskOpen and the task's run method check, and removeCallbacks stops a
        // still-queued run from firing later.
        mTask.cancel();
        mMainHandler.removeCallbacks(mTask);
        mTask = null;
    }

    //判断任务是否还开着
    public boolean isTaskOpen() {
        return mTask != null && !mTask.isCancel();
    }

    //    启动任务前需要调用cancelTimertask函数把之前的任务取消掉，否者旧任务还是会被执行到
    public void startTimerTask() {
        //每次启动任务先cancel一下，保证任务基本只有一个在开着
        cancelTimerTask();

        LogUtils.d(TAG, "start task:" + mTaskName);
        //重启新任务
        mTask = createTask();
        if (mTask == null || mMainHandler == null) {
            CountlyUtil.recordErrorEvent("baseTransaction cannot start timerTask");
        } else {
            mMainHandler.postDelayed(mTask, mTimeOutSeconds * 1000);
            CountlyUtil.recordErrorEventRaw(JsonUtil.toJsonString(
                    new ReportTimer(mTaskName, mTask.hashCode() + "", mTimeOutSeconds * 1000, false, ReportTimer.Action.CREATE)));
        }

    }

    public abstract BaseTimerTask createTask();

    public abstract class BaseTimerTask implements Runnable {
        public boolean cancel = false;

        public void cancel() {
            this.cancel = true;
        }

        public boolean isCancel() {
            return cancel;
        }

        @Override
        public void run() {
            // This return only leaves the base method. A subclass that calls super.run must test
            // isCancel again itself.
            if (this.cancel) {
                return;
            }
        }
    }
}
