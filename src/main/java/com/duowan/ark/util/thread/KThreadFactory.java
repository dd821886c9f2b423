/*
 * ThreadFactory that builds non-daemon, normal-priority KThreads in one thread group and routes
 * their uncaught exceptions to a handler given at construction. Each thread's KThread wrapper logs
 * the throwable, then calls this factory's handler, which logs again and forwards to the
 * constructor's handler when that handler isn't null.
 */
package com.duowan.ark.util.thread;

import com.duowan.ark.util.KLog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class KThreadFactory implements ThreadFactory {

    /**
     * Static, so each new factory takes the next number, and the first factory's prefix is
     * _pool-1.
     */
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;
    public Thread.UncaughtExceptionHandler uncaughtHandler;

    public KThreadFactory(Thread.UncaughtExceptionHandler uncaughtHandler) {
        this.uncaughtHandler = uncaughtHandler;
        SecurityManager s = System.getSecurityManager();
        // The group comes from the installed SecurityManager when there is one, and otherwise from
        // the creating thread.
        group = (s != null)? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = "_pool-" + poolNumber.getAndIncrement();
    }

    public static Thread.UncaughtExceptionHandler getUncaughtHandler(KThreadFactory t) {
        return t.uncaughtHandler;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter comes before the pool prefix, so the first thread of the first factory is
        // named kthread-1_pool-1.
        String threadName = "kthread-" + threadNumber.getAndIncrement() + namePrefix;
        KLog.info("KThreadFactory", "KThread production, name is ["+threadName+"]");
        KThread t = new KThread(group, r, threadName, 0);
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);

        // KThread's setter only stores this handler, so when KThread's switch is off it runs after
        // the wrapper's own log entry.
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                KLog.error("KThreadFactory", "uncaughtException thread:" + t + ", throwable:" + e);
                if (getUncaughtHandler(KThreadFactory.this) != null) {
                    getUncaughtHandler(KThreadFactory.this).uncaughtException(t, e);
                }
            }
        });

        return t;
    }
}
