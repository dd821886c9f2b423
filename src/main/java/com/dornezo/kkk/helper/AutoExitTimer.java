/*
 * Holds the state of a countdown timer whose tick, alert and stop steps run as Runnables posted on
 * a shared Handler. TickRunnable, AlertRunnable and StopRunnable read and write its public fields
 * directly. reset returns it to INITIAL and removes all three runnables from the handler.
 */
package com.dornezo.kkk.helper;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 退出计时器
 *
 */
public class AutoExitTimer {

    public interface TimerListener {
        void onTick(long remainedTime);

        void onAlert();

        void onStop();
    }

    public Handler handler;
    public long duration;
    public long startTime;
    public Runnable tickRunnable;
    public AutoExitTimer.TimerListener listener;

    public enum Status {
        INITIAL, RUNNING, ALERTED, STOPPED;
    }

    public Status status;
    public Runnable stopRunnable;
    public Runnable alertRunnable;

    /**
     * handler must be set before reset, cancelTick or cancelStopAndAlert is called.
     */
    public void reset() {
        status = Status.INITIAL;
        duration = 0;
        startTime = 0;
        cancelTick();
        cancelStopAndAlert();
    }

    public final void cancelTick() {
        handler.removeCallbacks(tickRunnable);
    }

    public final void cancelStopAndAlert() {
        handler.removeCallbacks(stopRunnable);
        handler.removeCallbacks(alertRunnable);
    }


    public long getRemainingTime() {
        return duration - getElapsedTime();
    }

    public long getElapsedTime() {
        // A startTime of 0 means not started, so remaining time equals duration.
        if (startTime == 0) {
            return 0;
        }
        // Integer division truncates to whole seconds: 2,750 ms elapsed becomes 2,000.
        long elapsedTime = (SystemClock.uptimeMillis() - startTime) / 1000 * 1000;
        // remove mill part.
        return elapsedTime;
    }


}
