/*
 * ThreadFactory that names threads from a prefix and applies an Android thread priority inside
 * each thread as it starts.
 */
package com.dornezo.mtp.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final int priority;
    public final boolean numbered;
    /**
     * Starts at 1, so numbered threads are named like prefix-1, prefix-2; getAndIncrement keeps
     * the names unique across calling threads.
     */
    public final AtomicInteger counter = new AtomicInteger(1);

    public PriorityThreadFactory(int priority, String namePrefix) {
        this(priority, namePrefix, true);
    }

    public PriorityThreadFactory(int priority, String namePrefix, boolean numbered) {
        this.priority = priority;
        this.namePrefix = namePrefix;
        this.numbered = numbered;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                // setThreadPriority affects the calling thread, so it must run inside the new
                // thread. A failure is ignored and the task still runs.
                try {
                    android.os.Process.setThreadPriority(priority);
                } catch (Throwable e) {
                }
                runnable.run();
            }
        };
        String name = numbered ? namePrefix + '-' + counter.getAndIncrement() : namePrefix;
        return new Thread(wrapper, name);
    }


}
