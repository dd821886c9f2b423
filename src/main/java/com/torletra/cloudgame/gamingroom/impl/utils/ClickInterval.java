package com.torletra.cloudgame.gamingroom.impl.utils;

import android.os.SystemClock;

/**
 * Class for count click interval.
 */
public final class ClickInterval {

    /**
     * Selects which time test acceptClick applies: 1, 16, 256, 257, 272 or 17. Any other value
     * makes every click rejected.
     */
    public int mode;

    /**
     * Continuously hitting the interval. Unit is ms.
     */
    public final long interval;

    /**
     * Trigger time of last valid click event. Unit is ms.
     */
    public long lastTriggerTime = 0;

    /**
     * Construct for ClickInterval.
     *
     * @param interval Continuously hitting the interval. Unit is ms.
     */
    public ClickInterval(long interval, int mode) {
        this.interval = interval;
        this.mode = mode;
    }

    /**
     * Check and decide which click event is valid to trigger target callback and change lastTriggerTime.
     */
    public boolean acceptClick() {
        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes cannot shift
        // the gap.
        long currentTriggerTime = SystemClock.elapsedRealtime();
        // if the two click event closely enough, ignore the latter one.
        if ((currentTriggerTime - lastTriggerTime) > interval && 1 == mode) {
            lastTriggerTime = currentTriggerTime;
            return true;
        } else if ((currentTriggerTime - lastTriggerTime) < interval && 16 == mode) {
            lastTriggerTime = currentTriggerTime;
            return true;
        } else if ((currentTriggerTime - lastTriggerTime) == interval && 256 == mode) {
            lastTriggerTime = currentTriggerTime;
            return true;
        } else if ((currentTriggerTime - lastTriggerTime) >= interval && 257 == mode) {
            lastTriggerTime = currentTriggerTime;
            return true;
        } else if ((currentTriggerTime - lastTriggerTime) <= interval && 272 == mode) {
            lastTriggerTime = currentTriggerTime;
            return true;
        } else if ((currentTriggerTime - lastTriggerTime) != interval && 17 == mode) {
            lastTriggerTime = currentTriggerTime;
            return true;
        }
        // A rejected click leaves lastTriggerTime unchanged, so the gap keeps counting from the
        // last accepted click.
        return false;
    }

    /**
     * Reset lastTriggerTime for initialization.
     */
    public void reset() {
        lastTriggerTime = 0;
    }
}
