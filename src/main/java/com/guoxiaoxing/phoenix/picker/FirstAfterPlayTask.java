/*
 * Runnable that forwards to ShortVideoReportHelper.firstAfterPlay, the one-shot first-play report.
 */
package com.guoxiaoxing.phoenix.picker;

class FirstAfterPlayTask implements Runnable {
    @Override
    public void run() {
        ShortVideoReportHelper.firstAfterPlay();
    }
}
