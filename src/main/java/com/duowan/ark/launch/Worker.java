/*
 * Runs background tasks on three single-thread workers, one per enum constant, each pairing a
 * HandlerThread and Handler with its own task queue. post adds a task and, if the worker is idle,
 * schedules drainTask on the worker thread. drainTask runs queued tasks one at a time until the
 * queue is empty. Each time a queue empties, the shared finish listener is told which worker
 * drained, and a worker whose stop was requested then quits its thread. start must be called
 * before post, and a stopped worker can be started again.
 */
package com.duowan.ark.launch;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务执行者，有三个，每个 Worker 负责一个线程
 */
public enum Worker {
    Important, // 有顺序的重要任务
    ImportantUnordered, // 无序的重要任务
    Normal; // 普通任务

    public Handler handler = null;
    public HandlerThread thread = null;
    public BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    public boolean stopRequested = false;  // 是否已请求停止
    // worker 状态: 3 未初始化, 0 空闲, 1 执行任务中, 2 已退出; 必须在创建之后初始化才变为 0
    public AtomicInteger state = new AtomicInteger(3);

    /**
     * 停止所有线程
     */
    public static void stopAll() {
        Worker.Important.requestStop();
        Worker.ImportantUnordered.requestStop();
        Worker.Normal.requestStop();
    }

    /**
     * One listener shared by all three constants; setting it replaces any earlier one.
     */
    public static OnFinishListener finishListener;
    public static void setFinishListener(OnFinishListener onFinishListener) {
        finishListener = onFinishListener;
    }

    /**
     * One instance per constant, so firstRun is tracked separately for each worker.
     */
    public Runnable drainTask = new Runnable() {
        boolean firstRun = true;
        public void run() {
            // Only the Normal thread lowers its priority, once on its first pass, so normal work
            // yields to the important threads.
            if (Worker.this.equals(Worker.Normal) && firstRun) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                firstRun = false;
            }
            try {
                Runnable r;
                do {
                    r = Worker.this.queue.poll();
                    if (r != null) {
                        // State is 1 only while a task runs, and isRunning reads it from other
                        // threads; an exception from a task is logged and the loop moves on.
                        Worker.this.state.set(1);
                        try {
                            r.run();
                        } catch(Throwable t) {
                            KLog.errorException(this, t);
                        }
                        Worker.this.state.set(0);
                    }
                } while(null != r);
            } catch (Throwable t) {
                KLog.errorException(this, t);
            }
            // A task posted after the last poll leaves the queue non-empty; in that case the drain
            // reposts itself instead of reporting.
            if (Worker.this.queue.isEmpty()) {
                // Several drainTask posts can be queued while the worker sits at state 0 between
                // tasks, so one batch can report more than once.
                if (null != finishListener) {
                    finishListener.onFinish(Worker.this);
                }
                // Uses the same monitor as post, so a task is either queued before this check sees
                // a non-empty queue, or post sees state 2 and rejects it.
                synchronized (Worker.this) {
                    if (Worker.this.stopRequested && Worker.this.queue.isEmpty()) {
                        Worker.this.state.set(2);
                        Worker.this.thread.quit();
                        Worker.this.thread = null;
                        Worker.this.handler = null;
                    }
                }
            }
            else {
                Worker.this.handler.post(this);
            }
        }
    };

    public static BlockingQueue<Runnable> getQueue(Worker worker) {
        return worker.queue;
    }

    public static AtomicInteger getState(Worker worker) {
        return worker.state;
    }

    public static OnFinishListener getFinishListener() {
        return finishListener;
    }

    public static boolean isStopRequested(Worker worker) {
        return worker.stopRequested;
    }

    public static HandlerThread getThread(Worker worker) {
        return worker.thread;
    }

    public static HandlerThread setThread(Worker worker, HandlerThread thread) {
        worker.thread = thread;
        return thread;
    }

    public static Handler getHandler(Worker worker) {
        return worker.handler;
    }

    public static Handler setHandler(Worker worker, Handler handler) {
        worker.handler = handler;
        return handler;
    }

    public int queueSize() {
        return this.queue.size();
    }

    public void start() {
        // Runs when the worker was never started, or when a stop has completed; stopRequested
        // stays true after quitting, which marks a finished stop.
        if (3 == state.get() || (stopRequested && 2 == state.get())) {
            state.set(0);
            stopRequested = false;
            thread = new HandlerThread(name());
            thread.start();
            // getLooper waits until the new thread has its looper, so the handler is usable as
            // soon as start returns.
            handler = new Handler(thread.getLooper());
        }
    }

    /**
     * 当前 worker 是否正在执行任务
     */
    public boolean isRunning() {
        return 1 == state.get();
    }

    /**
     * 提交一个任务，
     *
     * @param r r
     */
    public synchronized void post(Runnable r) {
        if (2 == state.get()) {
            ArkUtils.reportError("Worker has already quit !");
            return;
        }
        if (3 == state.get()) {
            throw new RuntimeException("Worker need to be init first!");
        }

        try {
            this.queue.put(r);
        } catch (Throwable e) {
            KLog.errorException(this, e);
        }

        // 只有空闲时才需要触发执行，执行中的循环会继续取走队列里的任务
        if (0 == state.get()) {
            handler.post(drainTask);
        }
    }

    /**
     * 开始 stop 流程，可能不会马上就停来的
     */
    public void requestStop() {
        // The thread keeps running until a drain pass ends with an empty queue; an idle worker
        // with nothing queued stays alive until after its next post.
        stopRequested = true;
    }

    /**
     * 具体停止业务任务回调
     */
    public interface OnFinishListener {
        /**
         * onFinish 停止回调接口
         */
        void onFinish(Worker whichWorker);
    }
}
