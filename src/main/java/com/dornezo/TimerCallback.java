package com.dornezo;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that keeps the timer repeating by re-sending message 0 after each tick.
 */
class TimerCallback implements Handler.Callback {

    private EasyTimer timer;

    public TimerCallback(EasyTimer timer) {
        this.timer = timer;
    }

    // Runs the task, then schedules the next tick after the timer's delay.
    @Override
    public boolean handleMessage(Message message) {
        // A null task skips the run, but the next tick is still scheduled, so the loop continues.
        if (EasyTimer.getTask(this.timer) != null) {
            EasyTimer.getTask(this.timer).run();
        }

        // The next tick is queued only after the task returns, so the period is the delay plus the
        // task's run time.
        EasyTimer.getHandler(this.timer).sendEmptyMessageDelayed(0, EasyTimer.getDelayMillis(this.timer));
        return true;
    }
}
