/*
 * Logs, under the executor's tag, any exception a thread leaves uncaught, naming the thread and
 * throwable, and does nothing else.
 */
package com.duowan.ark.util.thread;

import com.duowan.ark.util.KLog;

class MaxInstanceExceptionHandler implements Thread.UncaughtExceptionHandler{
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        KLog.errorFormatted(KThreadPoolExecutor.getTag(), "MaxInstance uncaughtException, thread=%s, throwable=%s", thread, throwable);

    }
}
