/*
 * Uncaught-exception handler that logs native, Java, PSS and dirty memory figures for a crash,
 * flushes the log, then forwards to the handler it wraps. context and defaultHandler must both be
 * set before an exception arrives.
 */
package com.duowan.ark.monitor;

import android.content.Context;
import android.os.Debug;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dornezo.mtp.utils.DeviceUtils;

import java.io.File;

public class MonitorUeh implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MonitorUeh";
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public final void logMemoryInfo(Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        builder.append(" native mem:");
        builder.append(Debug.getNativeHeapSize());
        builder.append(" java mem:");
        builder.append(Long.toString(DeviceUtils.getJavaMemory()));
        builder.append(" pss mem:");
        builder.append(DeviceUtils.getPssMemory(context));
        builder.append(" dirty mem:");
        // Debug.getPss reports kilobytes, so multiplying by 1024 logs bytes.
        builder.append((Debug.getPss() * 1024));
        builder.append("\n");

        if (throwable instanceof OutOfMemoryError) {
            String msg = throwable.getMessage();
            // Only out-of-memory errors from failed thread creation add thread counts, since these
            // point at thread exhaustion rather than heap.
            if (msg != null && (msg.contains("pthread_create") || msg.contains("thread creation failed"))) {
                builder.append("java thread count:" + Thread.activeCount());

                int threadCount = 0;
                // Each entry under this /proc directory is one thread of the process, so it also
                // counts threads outside the current Java thread group.
                String threadsPath = "/proc/" + android.os.Process.myPid() + "/task";
                File pathDir = new File(threadsPath);
                if (pathDir.exists() && pathDir.canRead()) {
                    try {
                        // If list fails or returns null, the exception is logged and the count
                        // stays 0.
                        threadCount = pathDir.list().length;
                    } catch (Exception e) {
                        KLog.errorException(TAG, e);
                    }
                    builder.append("thread count:" + threadCount);
                }
            }
        }

        KLog.error(TAG, builder.toString());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A null throwable skips logging and flushing but is still forwarded below.
        if (null != throwable) {
            logMemoryInfo(throwable);

            // once flushed file
            KLogMgr.flush();
        }

        defaultHandler.uncaughtException(thread, throwable);
    }

}
