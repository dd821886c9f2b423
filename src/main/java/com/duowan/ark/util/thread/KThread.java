/*
 * Thread counterpart of KHThread: unless the static switch was set at construction, it installs a
 * handler that logs each uncaught exception with its stack. That handler then forwards the
 * exception to the handler stored by setUncaughtExceptionHandler.
 */
package com.duowan.ark.util.thread;

import com.duowan.ark.util.KLog;

public class KThread extends Thread {

    public static boolean disableUncaughtHandler;
    public Thread.UncaughtExceptionHandler uncaughtHandler;

    public KThread(ThreadGroup group, Runnable target, String name, int stackSize) {
        super(group, target, name, stackSize);
        installUncaughtHandler();
    }

    public static Thread.UncaughtExceptionHandler getUncaughtHandler(KThread t) {
        return t.uncaughtHandler;
    }

    public static void setDisableUncaughtHandler(boolean disableUncaughtHandler) {
        KThread.disableUncaughtHandler = disableUncaughtHandler;
    }

    public final void installUncaughtHandler() {
        if (!disableUncaughtHandler) {
            // Installed through super, so the override, which only records a delegate, is
            // bypassed.
            super.setUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    KLog.errorThrowable("KThread", "uncaughtException thread:" + t + ", throwable:" + e, e);
                    if (getUncaughtHandler(KThread.this) != null) {
                        getUncaughtHandler(KThread.this).uncaughtException(t, e);
                    }
                }
            });
        }
    }

    @Override
    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler eh) {
        // Only records the delegate and never calls super, so the handler reaches Thread only
        // through the wrapper from installUncaughtHandler.
        this.uncaughtHandler = eh;
    }
}
