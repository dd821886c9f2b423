/*
 * HandlerThread that installs its own uncaught-exception handler unless the static switch was set
 * when it was built. That handler logs each uncaught exception and then forwards it to the handler
 * stored through setUncaughtExceptionHandler. With the switch set, the setter passes its handler
 * straight to Thread instead.
 */
package com.duowan.ark.util.thread;

import android.os.HandlerThread;

import com.duowan.ark.util.KLog;

public class KHThread extends HandlerThread {

    /**
     * Read at construction and at every setUncaughtExceptionHandler call, so flipping it affects
     * only threads built later and setter calls made later.
     */
    public static boolean disableUncaughtHandler;
    public Thread.UncaughtExceptionHandler uncaughtHandler;

    public KHThread(String name, int priority) {
        super(name, priority);
        installUncaughtHandler();
    }

    public static Thread.UncaughtExceptionHandler getUncaughtHandler(KHThread t) {
        return t.uncaughtHandler;
    }

    public static void setDisableUncaughtHandler(boolean disableUncaughtHandler) {
        KHThread.disableUncaughtHandler = disableUncaughtHandler;
    }

    public final void installUncaughtHandler() {
        if (!disableUncaughtHandler) {
            // Calls super directly, because going through the override would store the wrapper as
            // its own delegate.
            super.setUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    KLog.errorThrowable("KHThread", "uncaughtException thread:" + t + ", throwable:" + e, e);
                    if (getUncaughtHandler(KHThread.this) != null) {
                        getUncaughtHandler(KHThread.this).uncaughtException(t, e);
                    }
                }
            });
        }
    }

    @Override
    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler eh) {
        this.uncaughtHandler = eh;
        if (disableUncaughtHandler) {
            super.setUncaughtExceptionHandler(eh);
        }
    }
}
