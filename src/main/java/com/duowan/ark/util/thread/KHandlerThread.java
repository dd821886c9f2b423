/*
 * Owns a restartable handler thread. The constructor starts a KHThread with a MyHandler, and each
 * post2 or postAtFrontOfQueue2 restarts the thread if it has gone idle and then reschedules an
 * idle check. That check quits the looper once no post has arrived within the timeout. The fields
 * handler, thread, idle and idleCheckDeadline are shared by callers and the handler thread, and
 * they change only under this object's monitor. Static helpers start named handler threads, post
 * to the current or main looper, and hand out executors.
 */
package com.duowan.ark.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.PriorityThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * handler thread
 */
public class KHandlerThread implements HandlerWrapper, HandlerThreadWrapper{

    /**
     * When true, scheduleIdleCheck does nothing, so no new idle checks are queued and the thread
     * stays alive.
     */
    public static volatile boolean sDisableIdleQuit;
    /**
     * Base idle delay in ms, shared by all instances; scheduleIdleCheck adds it to its argument.
     */
    public static volatile long idleTimeoutMillis = 60 * 1000;

    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public com.duowan.ark.util.thread.KHThread thread;
    public MyHandler handler;
    /**
     * Used only when an idle thread is restarted; the constructor starts the first thread with no
     * callback.
     */
    public Handler.Callback callback;
    /**
     * startThread reapplies messageListener and uncaughtHandler to each new thread, so a change to
     * either takes effect from the next start.
     */
    public KHandler messageListener;
    public Thread.UncaughtExceptionHandler uncaughtHandler;

    public static final Executor defaultExecutor = KThreadPoolExecutor.getNormInstance();

    /**
     * The idle check sets this after quitting the thread, and startThread clears it; while it is
     * true, the next post restarts the thread.
     */
    public AtomicBoolean idle = new AtomicBoolean(false);//true:线程结束
    public String name;
    /**
     * Uptime before which a running idle check returns at once. This covers a check that was
     * already dispatched when a later post pushed the deadline back, since removeCallbacks cannot
     * cancel such a check.
     */
    private long idleCheckDeadline;

    /**
     * Runs on the handler thread itself, so Looper.myLooper() in the log is that thread's looper;
     * quit drops any messages still queued on it.
     */
    public Runnable checkIdleRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (KHandlerThread.this) {
            if (SystemClock.uptimeMillis() < idleCheckDeadline) {
                return;
            }
            idle.set(true);
            handler = null;

            if (thread != null) {
                thread.quit();
                thread = null;
                KLog.infoFormatted("KHandlerThread", "check idle to quit:%s, the Looper:%s, the MessageQueue:%s",
                        Thread.currentThread(), Looper.myLooper(), Looper.myLooper().getQueue());

            }
            KLog.debug("KHandlerThread", "afterExecute mCheckRunnable");
            }
        }
    };

    /**
     * All four executor getters return the same KThreadPoolExecutor.getExecutorService() result.
     */
    public static ExecutorService getBackgroundExecutor() {
        return KThreadPoolExecutor.getExecutorService();
    }

    public static ExecutorService getIoBoundExecutor() {
        return KThreadPoolExecutor.getExecutorService();
    }

    public static ExecutorService getNetworkExecutor() {
        return KThreadPoolExecutor.getExecutorService();
    }

    public static ExecutorService getDecodeExecutor() {
        return KThreadPoolExecutor.getExecutorService();
    }

    public static HandlerThread createHandlerThread(String threadName) {
        return startHandlerThread(threadName, android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    public static HandlerThread startHandlerThread(String name, int prio) {
        // A name such as "worker" becomes "KTU-worker-h", and the thread is started before return
        // so its looper can be fetched.
        String name1 = "KTU-" + name + "-h";
        com.duowan.ark.util.thread.KHThread thread = new com.duowan.ark.util.thread.KHThread(name1, prio);
        thread.start();
        return thread;
    }

    public static Handler createHandler(String name) {
        Handler.Callback cb = null;
        return createHandlerWithCallback( name, cb);
    }

    public static Handler createHandlerWithPriority( String name, int prio) {
        Handler.Callback cb = null;
        return createHandlerWithPriorityAndCallback(name, prio, cb);
    }

    public static Handler createHandlerWithPriorityAndCallback( String name, int prio, Handler.Callback cb) {
        HandlerThread thread = startHandlerThread(name, prio);
        return new Handler(thread.getLooper(), cb);
    }

    public static Handler createHandlerWithCallback(String name, Handler.Callback cb) {
        return createHandlerWithPriorityAndCallback(name,
                android.os.Process.THREAD_PRIORITY_DEFAULT, cb );
    }

    public static void executeOnBackground(Runnable r) {
        defaultExecutor.execute(r);
    }

    /**
     * The delay runs on the current looper, or on the main looper when there is none, and the task
     * then goes to the default executor; the result reports only whether the delayed post was
     * queued.
     */
    public static boolean executeDelayed(final Runnable task, long delayMillis) {
        return postDelayedSafely(new Runnable() {
            @Override
            public void run() {
                KHandlerThread.executeOnBackground(task);
            }
        }, delayMillis);
    }

    public static boolean postSafely(Runnable r) {
        Looper l = Looper.myLooper();
        if(l != null) {
            return KHandlerThread.postToCurrentLooper(r);
        } else {
            return KHandlerThread.postToMainLooper(r);
        }

    }

    public static boolean postDelayedSafely(Runnable r, long delayMillis) {
        Looper l = Looper.myLooper();
        if(l != null) {
            return KHandlerThread.postDelayedToCurrentLooper(r, delayMillis);
        } else {
            return KHandlerThread.postDelayedToMainLooper(r, delayMillis);
        }
    }

    /**
     * 当前线程post，注意调用者需要保证 已有looper，否则会崩溃
     */
    public static boolean postToCurrentLooper(Runnable r) {
        return new Handler().post(r);
    }

    /**
     * 当前线程延时执行，注意调用者需要保证 已有looper，否则会崩溃
     */
    public static boolean postDelayedToCurrentLooper(Runnable r, long delayMillis) {
        return new Handler().postDelayed(r, delayMillis);
    }

    public static boolean postToMainLooper(Runnable r) {
        return mainHandler.post(r);
    }

    public static boolean postDelayedToMainLooper(Runnable r, long delayMillis) {
        return mainHandler.postDelayed(r, delayMillis);
    }

    public KHandlerThread(String name) {
        this( name, android.os.Process.THREAD_PRIORITY_DEFAULT);

    }

    public final synchronized void scheduleIdleCheck(long idleTimeoutMillis) {
        // Skipped when idle quitting is disabled or the thread has already quit, since there is
        // then no handler to post the check to.
        if(sDisableIdleQuit || handler == null || idle.get()) {
            return;
        }
        handler.removeCallbacks(checkIdleRunnable);
        if(handler != null) {
            // A negative argument uses the base timeout alone, and any other value adds the base:
            // with the default base, 0 gives 60000 ms, 5000 gives 65000 ms and -1 gives 60000 ms.
            long delay = idleTimeoutMillis < 0 ? KHandlerThread.idleTimeoutMillis : idleTimeoutMillis + KHandlerThread.idleTimeoutMillis;
            idleCheckDeadline = SystemClock.uptimeMillis() + delay;
            handler.postDelayed(checkIdleRunnable, delay);
        }
    }

    public KHandlerThread(String name, int prio) {
        this.name = name;
        startThread(name, null, prio);
    }

    /**
     * Cancels the pending idle check so it cannot quit the thread while the caller posts, which
     * means callers must call scheduleIdleCheck afterwards or the thread won't quit for idleness.
     * A quit thread is restarted with background priority and the stored callback, not with the
     * constructor's priority.
     */
    public final synchronized Handler getOrRestartHandler() {
        if (handler != null) {
            handler.removeCallbacks(checkIdleRunnable);
        }
        if(idle.get()) {
            startThread(name, callback, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }
        return handler;
    }

    public final void startThread(String name, Handler.Callback cb, int priority) {
        com.duowan.ark.util.thread.KHThread handlerThread = new com.duowan.ark.util.thread.KHThread("KTU-" + name + "-h", priority);
        handlerThread.start();
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // handler is bound to the new thread.
        handler = new MyHandler(handlerThread.getLooper(), cb);
        thread = handlerThread;

        if (uncaughtHandler != null) {
            thread.setUncaughtExceptionHandler(uncaughtHandler);
        }

        if (messageListener != null && handler != null) {
            handler.setListener(messageListener);
        }

        // Cleared before scheduleIdleCheck, which returns early while idle is true and would
        // otherwise leave the new thread with no idle check.
        idle.set(false);
        scheduleIdleCheck(0);

        if (handler == null || thread == null) {
            return;
        }

        Looper l = thread.getLooper();
        MessageQueue ml = l != null ? l.getQueue() : null;
        KLog.infoFormatted("KHandlerThread", "create thread:%s, the Looper:%s, the MessageQueue:%s, the Handler:%s", thread.getName(), l, ml, handler);
    }

    /**
     * Restarts the thread if needed, posts, then restarts the idle countdown; the shared lazy
     * handler is used only when no handler is available.
     */
    public synchronized boolean post2(Runnable r) {
        Handler aHandler = getOrRestartHandler();
        if (aHandler != null) {
            boolean ok = aHandler.post(r);
            scheduleIdleCheck(0);
            return ok;
        } else {
            return LazyLoadHolder.getHandler().post(r);
        }
    }

    /**
     * Same flow as post2, except the runnable goes ahead of every queued message.
     */
    public synchronized boolean postAtFrontOfQueue2(Runnable r) {
        Handler aHandler = getOrRestartHandler();
        if (aHandler != null) {
            boolean ok = aHandler.postAtFrontOfQueue(r);
            scheduleIdleCheck(0);
            return ok;
        } else {
            return LazyLoadHolder.getHandler().postAtFrontOfQueue(r);
        }
    }

    /**
     * Its handler thread, KTU-KHandlerThread-h, is created when the holder class is first
     * initialised and is never quit for idleness.
     */
    public static class LazyLoadHolder {
        public static Handler handler = createHandler("KHandlerThread");

        public static Handler getHandler() {
            return handler;
        }
    }

    /**
     * Forwards each message that reaches handleMessage to the listener after the base handling.
     * Posted runnables, and messages the Callback consumes, never reach handleMessage, so the
     * listener sees neither.
     */
    public static class MyHandler extends Handler {

        public KHandler listener;

        public MyHandler(Looper looper, Handler.Callback cb) {
            super(looper, cb);
        }

        public void setListener(KHandler listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(listener != null) {
                listener.onMessage(msg);
            }
        }
    }

    /**
     * No-op listener; override onMessage to observe messages on the handler thread.
     */
    public static class KHandler {

        public void onMessage(Message msg) {

        }
    }

    /** 默认的线程工厂 */
    public static class DefaultThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public ThreadGroup group;
        public AtomicInteger threadNumber;
        public String namePrefix;
        public int priority;

        @Override
        public Thread newThread(Runnable r) {
            // The name is the prefix plus a counter, so prefix "io-" with the counter at 3 gives
            // "io-3"; stack size 0 leaves the VM default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            t.setPriority(priority);
            return t;
        }
    }

    public static class BackgroundThreadPoolHolder {
        public static final ExecutorService executor;
        static {
            // Core and maximum size both equal the processor count and the queue is unbounded, so
            // with 8 processors the pool never exceeds 8 threads. allowCoreThreadTimeOut lets all
            // of them exit after 180 s idle.
            executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(),
                    Runtime.getRuntime().availableProcessors(), 180, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                    new PriorityThreadFactory(10, "BackGroundProcess"));
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        }
    }

    public static class NetworkFetcherThreadPoolHolder {
        public static final ExecutorService executor;
        static {
            // Fixed at 5 threads with an unbounded queue, and idle threads exit after 180 s.
            executor = new ThreadPoolExecutor(5,
                    5, 180, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                    new PriorityThreadFactory(10, "HuyaNetworkFetcher"));
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        }
    }

    public static class DecodeThreadPoolHolder {
        public static final ExecutorService executor;
        static {
            executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(),
                    Runtime.getRuntime().availableProcessors(), 180, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                    new PriorityThreadFactory(10, "Decode"));
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        }
    }

    public static class IoBoundThreadPoolHolder {
        public static final ExecutorService executor;
        static {
            // Fixed at 3 threads with an unbounded queue, and idle threads exit after 180 s.
            executor = new ThreadPoolExecutor(3,
                    3, 180, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                    new PriorityThreadFactory(10, "IOBound"));
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        }
    }

}
