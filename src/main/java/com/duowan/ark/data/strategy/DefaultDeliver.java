/*
 * Runs callbacks on either the main thread or one shared background handler thread, chosen once
 * per instance. A callback runs inline when the caller is already on that thread's looper and is
 * otherwise posted to its handler.
 */
package com.duowan.ark.data.strategy;

import android.os.Handler;
import android.os.Looper;

import com.dornezo.mtp.utils.HandlerExecutor;

public class DefaultDeliver extends Deliver {
    private static final HandlerExecutor sMainExecutor = new HandlerExecutor(new Handler
                                                                                     (Looper
                                                                                              .getMainLooper()));
    /**
     * Static, so every background DefaultDeliver posts to this same single thread.
     */
    private static final HandlerExecutor sBackgroundExecutor = new HandlerExecutor(
            "http_function_background");

    private boolean mBackground;

    public DefaultDeliver(boolean background) {
        mBackground = background;
    }

    @Override
    public void deliver(Runnable runnable) {
        HandlerExecutor executor = mBackground ? sBackgroundExecutor : sMainExecutor;
        Handler handler = executor.getHandler();
        // Running inline avoids a needless post; posted runnables run later, in queue order, on
        // the target thread.
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
