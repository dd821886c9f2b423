/*
 * Ends the timer: resets it, marks it stopped and then tells the listener.
 */
package com.dornezo.kkk.helper;

class StopRunnable implements Runnable {
    public AutoExitTimer timer;

    @Override
    public void run() {
        // reset sets the status to INITIAL, so STOPPED has to be set after it.
        timer.reset();
        timer.status = AutoExitTimer.Status.STOPPED;
        if (timer.listener != null) {
            timer.listener.onStop();
        }

    }
}
