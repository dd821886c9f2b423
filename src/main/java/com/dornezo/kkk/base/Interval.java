/*
 * Gates an action by comparing the time since the last trigger with a fixed interval, with mode
 * picking the comparison. The modes are 0x1 greater, 0x10 less, 0x100 equal, 0x101 at least, 0x110
 * at most and 0x11 not equal; any other mode never fires.
 */
package com.dornezo.kkk.base;

import android.os.SystemClock;

/**
 * 按间隔时间和触发规则限制操作的执行
 */
public final class Interval {

    public final long intervalMillis; // 间隔时间
    public long lastTriggerTime = 0;  // 上次操作时间
    public int mode;                  // 触发规则

    /**
     * @param intervalMillis 间隔时间 (ms)
     * @param mode     触发规则
     */
    public Interval(long intervalMillis, int mode) {
        this.intervalMillis = intervalMillis;
        this.mode = mode;
    }

    /**
     * 按触发规则判断本次是否触发，触发时记录本次时间
     *
     * @return 是否触发
     */
    public boolean isDue() {
        final long now = SystemClock.elapsedRealtime();
        // Each true result resets lastTriggerTime to now, while a false one leaves it unchanged.
        // Example with 1000 ms and mode 0x1: with last at 5000, now 5800 gives false and now 6100
        // gives true.
        if (now - lastTriggerTime > intervalMillis && 0x1 == mode) {
            lastTriggerTime = now;
            return true;
        } else if (now - lastTriggerTime < intervalMillis && 0x10 == mode) {
            lastTriggerTime = now;
            return true;
        } else if (now - lastTriggerTime == intervalMillis && 0x100 == mode) {
            lastTriggerTime = now;
            return true;
        } else if (now - lastTriggerTime >= intervalMillis && 0x101 == mode) {
            lastTriggerTime = now;
            return true;
        } else if (now - lastTriggerTime <= intervalMillis && 0x110 == mode) {
            lastTriggerTime = now;
            return true;
        } else if (now - lastTriggerTime != intervalMillis && 0x11 == mode) {
            lastTriggerTime = now;
            return true;
        }
        return false;
    }
}
