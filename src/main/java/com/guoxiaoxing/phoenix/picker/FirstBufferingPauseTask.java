/*
 * Runnable that forwards to ShortVideoReportHelper.firstBufferingPause, the one-shot buffering
 * report.
 */
package com.guoxiaoxing.phoenix.picker;

class FirstBufferingPauseTask implements Runnable {
    FirstBufferingPauseTask() {
    }

    @Override
    public void run() {
        ShortVideoReportHelper.firstBufferingPause();
    }
}
