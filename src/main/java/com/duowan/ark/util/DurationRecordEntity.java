/*
 * Holds one timed step: start stores the name and a wall-clock start time in milliseconds, leave
 * stores the end time, and getCost subtracts the two.
 */
package com.duowan.ark.util;

import com.dornezo.mtp.utils.TimeUtil;

public class DurationRecordEntity {

    public String name;
    public long startTime;
    public long endTime;

    public void start(String name) {
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    /**
     * Example: a start at 1000 and a leave at 1250 give a cost of 250 ms.
     */
    public long getCost() {
        return endTime - startTime;
    }

    /**
     * An endTime of 0 is read as not yet left.
     */
    public boolean hasLeft() {
        return endTime != 0;
    }

    public void leave() {
        this.endTime = System.currentTimeMillis();
    }

    public String toString() {
        return this.name
                + ", start:"
                + TimeUtil.formatTime(startTime, TimeUtil.defaultDateFormat)
                + ", leave:"
                + TimeUtil.formatTime(endTime, TimeUtil.defaultDateFormat)
                + ", cost:"
                + getCost();
    }

}
