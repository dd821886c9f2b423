/*
 * Runs one activation report on a background thread, logs any failure, and always clears the
 * shared in-progress flag so that a later reportActiveAsync call can schedule another run.
 */
package com.torletra.cloudgame;

import android.content.Context;

import com.duowan.ark.util.KLog;

class XiaomiActiveReportTask implements Runnable {
    public Context context;
    
    @Override
    public void run() {
        try {
            XiaomiActiveReporter.reportActive(this.context);
        }
        catch (Throwable t) {
            KLog.errorThrowable("XiaomiActiveReporter", "report APP_ACTIVE_NEW failed", t);
        }
        finally {
            XiaomiActiveReporter.getReporting().set(false);
        }
    }
}
