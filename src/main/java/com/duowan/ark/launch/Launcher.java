/*
 * Schedules startup tasks onto the three Worker threads by launch type and tracks two milestones:
 * all important work drained, and then all normal work drained. Normal tasks posted before the
 * important queues empty are parked in pendingTasks. They are flushed to the Normal worker when
 * important work finishes or when postFinish is called. Workers report each emptied queue through
 * the finish listener registered in the constructor. Once postFinish has closed submission, that
 * listener turns those reports into ImportantFinish and AllDone notifications. waitForFinish lets
 * a caller block, with a timeout, until the important milestone.
 */
package com.duowan.ark.launch;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class Launcher {
    public static Launcher instance = new Launcher();
    /**
     * Upper bound in milliseconds for the block in waitForFinish; once it elapses the wait ends
     * with a warning and the caller continues.
     */
    public static int waitTimeoutMs = 5000;

    public WeakReference<StateChangeListener> stateListener = null;
    public boolean postFinished = false;
    public AtomicBoolean importantDone = new AtomicBoolean(false);
    /**
     * Normal tasks held back while important work is unfinished; every access is guarded by
     * synchronized(this).
     */
    public List<Runnable> pendingTasks = new ArrayList<Runnable>();

    public Handler uiHandler = null;
    /**
     * Created only by waitForFinish and counted down by onImportantFinished; null means nobody is
     * waiting.
     */
    public CountDownLatch finishLatch = null;

    /**
     * 构造
     */
    public Launcher() {
        // Runs on the worker thread whose queue just emptied. Reports are ignored until postFinish
        // sets postFinished, because before that more important tasks may still arrive.
        Worker.setFinishListener(new Worker.OnFinishListener() {
            public void onFinish(Worker whichWorker) {
                if (Worker.Important.equals(whichWorker)
                    || Worker.ImportantUnordered.equals(whichWorker)) {
                    // 重要任务的线程是否结束 ? 只要其中一个线程结束就有可能触发所有的重要任务完成
                    if (postFinished) {
                        checkImportantFinish(Launcher.this);
                    }
                } else if (Worker.Normal.equals(whichWorker)) {
                    // AllDone also requires the important milestone, so a Normal worker that
                    // empties early during startup does not end the run.
                    if (postFinished && importantDone.get()) {
                        notifyAllDone();
                    }
                } else {
                    ArkUtils.reportError("Work error !!!!!!!!!!!!!!!");
                }
            }
        });
    }

    /**
     * 获取单例 Launcher
     *
     * @return 单例
     */
    public static Launcher getInstance() {
        return instance;
    }

    /**
     * notify all task done
     */
    public final void notifyAllDone() {
        if (null != stateListener) {
            StateChangeListener listener = stateListener.get();
            if (null != listener) {
                listener.onStateChanged(StateChangeListener.State.AllDone);
            }
        }
        Worker.stopAll();
    }

    /**
     * on important task finished
     */
    public final void onImportantFinished() {
        // Both important workers must be idle with empty queues. When one drains while the other
        // is still busy, this returns, and the other worker's later report repeats the check.
        if (Worker.Important.isRunning() || (Worker.Important.queueSize() > 0)
            || Worker.ImportantUnordered.isRunning()
            || (Worker.ImportantUnordered.queueSize() > 0)) {
            return;
        }
        // Several drain reports can arrive for one batch, so this flag makes the milestone fire
        // once.
        if (importantDone.get()) {
            return;
        }

        importantDone.set(true);
        if (null != finishLatch) {
            finishLatch.countDown();
        }

        // 通知所有重要任务已完成
        if (null != stateListener) {
            StateChangeListener listener = stateListener.get();
            if (null != listener) {
                listener.onStateChanged(StateChangeListener.State.ImportantFinish);
            }
        }

        // 执行延迟任务
        synchronized (this) {
            for (Runnable r : pendingTasks) {
                Worker.Normal.post(r);
            }
            pendingTasks.clear();
        }
    }

    /**
     * Clears both milestones and starts the workers; Worker.start only builds a thread for a
     * worker that was never started or has stopped.
     */
    public void reset() {
        postFinished = false;
        importantDone.set(false);
        // start worker threads
        Worker.Important.start();
        Worker.ImportantUnordered.start();
        Worker.Normal.start();
    }

    public boolean isImportantDone() {
        return importantDone.get();
    }

    public boolean isPostFinished() {
        return postFinished;
    }

    /**
     * Closes submission: afterwards postRunnable reports an error for every task, and Normal tasks
     * still run on a new thread through its fallback.
     */
    public void postFinish() {
        postFinished = true;
        // 执行延迟任务
        synchronized (this) {
            for (Runnable r : pendingTasks) {
                Worker.Normal.post(r);
            }
            pendingTasks.clear();
        }
        // 情形，任务全部完成, postFinished 还是 false
        Worker.Important.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * 提交任务
     *
     * @param task task
     * @param launchType launchType
     */
    public void postRunnable(final Runnable task, LaunchType launchType) {
        try {
            if (this.postFinished) {
                throw new RuntimeException("can not post task after postfinish() called");
            }

            // Worker.post throws when the worker was never started, and the catch below reports
            // that.
            switch (launchType) {
                case Important:
                    Worker.Important.post(task);
                    break;

                case ImportantUnordered:
                    Worker.ImportantUnordered.post(task);
                    break;

                case Normal:
                    // 重要任务是否完成 ?
                    // true, 不用延迟，直接往 Normal 线程扔
                    // false, 延迟执行
                    if (importantDone.get()) {
                        Worker.Normal.post(task);
                    } else {
                        synchronized (this) {
                            pendingTasks.add(task);
                        }
                    }
                    break;

                case UiDelay:
                    // The main-thread handler is created on first use; UiDelay tasks go to the
                    // main looper right away without waiting for either milestone.
                    if (null == uiHandler) {
                        uiHandler = new Handler(Looper.getMainLooper());
                    }
                    uiHandler.post(task);
                    break;
            }
        } catch (Throwable th) {
            ArkUtils.reportError("postRunnable error: " + th.getMessage());
            KLog.errorException(this, th);

            // 默认兜底的逻辑是开启线程执行该任务
            if (launchType.equals(LaunchType.Normal)) {
                new Thread(new Runnable() {
                    public void run() {
                        task.run();
                    }
                }, "launcher_thread").start();
            }
        }
    }

    /**
     * 监听状态变化
     *
     * @param stateListener 监听器
     */
    public void setStateListener(StateChangeListener stateListener) {
        this.stateListener = new WeakReference<StateChangeListener>(stateListener);
    }

    /**
     * 阻塞等待完成
     */
    public void waitForFinish() {
        // Already done: return without blocking and without closing submission.
        if (importantDone.get()) {
            return;
        }
        if (null == finishLatch) {
            finishLatch = new CountDownLatch(1);
            // The wait only ends when the important milestone fires, and that needs postFinished,
            // so submission is closed here if the caller has not already done it.
            if (!postFinished) {
                postFinish();
            }
        }
        boolean timeout = false;
        try {
            // The flag is read again first, so a milestone reached during postFinish skips the
            // await; await returns false when waitTimeoutMs passes before the count-down.
            timeout = !importantDone.get() && !finishLatch.await(waitTimeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            KLog.errorException(this, e);
        }
        if (timeout) {
            KLog.warnMessage("waitingForFinish time out!!!!!!!!!");
        }
        // Clearing the latch lets a later call create a fresh one.
        finishLatch = null;
    }

    /**
     * 检查重要任务是否都完成
     */
    public static void checkImportantFinish(Launcher launcher) {
        launcher.onImportantFinished();
    }

    /**
     * 后台任务都完成
     */
    public static void notifyAllDoneFor(Launcher launcher) {
        launcher.notifyAllDone();
    }

    /**
     * 重要任务都完成标志
     */
    public static AtomicBoolean getImportantFlag(Launcher launcher) {
        // Returns the live flag object itself, so callers see and can change the shared state.
        return launcher.importantDone;
    }

    /**
     * post 是否已经完成
     */
    public static boolean wasPostFinished(Launcher launcher) {
        return launcher.postFinished;
    }
}
