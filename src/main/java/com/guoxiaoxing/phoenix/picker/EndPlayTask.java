/*
 * Runnable that forwards to ShortVideoReportHelper.endPlay, the end-of-play report.
 */
package com.guoxiaoxing.phoenix.picker;

class EndPlayTask implements Runnable {
    @Override
    public void run() {
        ShortVideoReportHelper.endPlay();
    }
}
