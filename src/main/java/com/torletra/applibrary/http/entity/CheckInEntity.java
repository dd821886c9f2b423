/*
 * Describes one day in the check-in list by its index, state and reward.
 */
package com.torletra.applibrary.http.entity;

import androidx.annotation.NonNull;

public class CheckInEntity {
    public int index;
    public int state;
    public int reward;

    @NonNull
    @Override
    public String toString() {
        // Joins the three fields into one space-separated line.
        return "index:" + index
                + " state:" + state
                + " reward:" + reward;
    }
}
