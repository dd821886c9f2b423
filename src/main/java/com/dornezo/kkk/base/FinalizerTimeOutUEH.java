/*
 * Provides an uncaught-exception handler that swallows finalize timeouts raised on the finalizer
 * daemon thread and records in a static flag that one happened. Any other exception is passed on
 * to a wrapped handler. That handler must be assigned to defaultHandler before this one is
 * installed, since it is called without a null check.
 */
package com.dornezo.kkk.base;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.util.KLog;
import com.dornezo.kkk.floatingvideo.utils.ExceptionUtil;

import java.util.concurrent.TimeoutException;

public class FinalizerTimeOutUEH {
    /**
     * Set to true once a finalize timeout has been swallowed; nothing in this class sets it back
     * to false.
     */
    public static boolean finalizerTimeOut = false;

    public static void setFinalizerTimeOut(boolean finalizerTimeOut) {
        FinalizerTimeOutUEH.finalizerTimeOut = finalizerTimeOut;
    }

    public static class MyTimeOutUEH implements Thread.UncaughtExceptionHandler {
        public Thread.UncaughtExceptionHandler defaultHandler;

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e(MyTimeOutUEH.class.getName(), "jdoe finalize: uncaughtException: ");
            // The check below matches the trace text as well as the type, so a wrapped
            // TimeoutException also counts; it also needs both trace markers and a daemon thread.
            final String exceptionsString = ExceptionUtil.getStackTraceString(throwable);
            // 忽略 FinalizerDaemon 线程中 finalize 超时引起的崩溃，其余交给原处理器
            if (!TextUtils.isEmpty(exceptionsString) && (throwable instanceof TimeoutException || exceptionsString.contains("java.util.concurrent.TimeoutException"))
                    && exceptionsString.contains("finalize")
                    && exceptionsString.contains("java.lang.Daemons$FinalizerDaemon.run")
                    && thread.isDaemon()) {
                setFinalizerTimeOut(true);
                KLog.infoMessage(exceptionsString);
                Log.e(MyTimeOutUEH.class.getName(), "jdoe finalize: uncaughtException: return");
                return;
            }
            // Reached for every exception that fails any one of the conditions above.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
