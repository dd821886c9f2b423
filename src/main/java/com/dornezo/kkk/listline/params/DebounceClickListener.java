package com.dornezo.kkk.listline.params;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops clicks coming within 500 ms of the last accepted one.
 */
public abstract class DebounceClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onDebounceClick(v);
    }

    public abstract void onDebounceClick(View v);
}
