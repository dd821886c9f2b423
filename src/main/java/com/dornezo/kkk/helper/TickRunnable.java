/*
 * Reports the remaining time to the listener and reposts itself so that each tick lands on a whole
 * second after the start.
 */
package com.dornezo.kkk.helper;

import android.os.SystemClock;

class TickRunnable implements Runnable {
    public AutoExitTimer timer;

    @Override
    public void run() {
        // A zero duration, as after reset, ends the tick chain.
        if(timer.duration == 0){
            return;
        }
        long remainingTime = timer.getRemainingTime();
        long elapsedTime = timer.duration - remainingTime;

        // At exactly 0 remaining, a last tick of 0 is sent and nothing more is posted.
        boolean alertEnabled = remainingTime > 0;
        new StringBuilder().append("remaining time :").append(remainingTime);
        if(remainingTime >=0 && timer.listener != null){
            timer.listener.onTick(remainingTime);
        }
        if(alertEnabled){
            // 对齐到下一个整秒再次触发
            long gap = timer.startTime + elapsedTime + 1000 - SystemClock.uptimeMillis();
            // E.g. start 10,000 and now 12,300: elapsed is 2,000 and the gap is
            // 10,000+2,000+1,000−12,300 = 700 ms, so the next tick lands at 13,000.
            timer.handler.postDelayed(this, gap);

        }
    }
}
