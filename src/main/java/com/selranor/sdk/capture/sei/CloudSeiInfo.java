/*
 * Holds a uid together with a Rect placement. Both are set once in the constructor and only read
 * afterwards, and toString prints the pair for logging.
 */
package com.selranor.sdk.capture.sei;

import android.graphics.Rect;

public class CloudSeiInfo {
    private long uid;
    private Rect putRect;

    public CloudSeiInfo(long uid, Rect putRect) {
        this.uid = uid;
        this.putRect = putRect;
    }

    public Rect getPutRect() {
        return putRect;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "CloudSeiInfo{" +
                "uid=" + uid +
                ", putRect=" + putRect +
                '}';
    }
}
