/*
 * Marks the shared timer as alerted and notifies its listener, if one is set.
 */
package com.dornezo.kkk.helper;

class AlertRunnable implements Runnable {
    public AutoExitTimer timer;

    @Override
    public void run() {
        timer.status = AutoExitTimer.Status.ALERTED;
        if (timer.listener != null) {
            timer.listener.onAlert();
        }
    }
}
