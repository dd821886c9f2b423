/*
 * Periodically logs the shared active socket thread count, then reschedules itself on the
 * main-thread Handler after each run.
 */
package com.torletra.applibrary.socket;

import com.duowan.ark.util.KLog;

class ActiveThreadLogRunnable implements Runnable {
    private static final String TAG = "SocketThreadMonitor";

    @Override
    public void run() {
        int count = SocketThreadMonitor.getActiveThreadCount().get();
        if (count > 0) {
            KLog.info(TAG, "Socket thread monitor - active threads: " + count);
        }

        // Reposting this same instance means one initial post starts a repeating 30000 ms cycle,
        // including runs where nothing is logged.
        SocketThreadMonitor.getMainHandler().postDelayed(this, 30 * 1000); //every 30 seconds
    }
}
