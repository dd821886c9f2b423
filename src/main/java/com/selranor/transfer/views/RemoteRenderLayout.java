/*
 * Sizes a rendering view inside its parent so the video keeps its aspect ratio, or fills the
 * parent when mode is 4. apply moves the work to the main thread. applyOnUi then reads the parent
 * size, gets the target size from calcFit and writes layout params only when they differ. When the
 * view has no ViewGroup parent, or the parent reports no size yet, scheduleRetry runs apply again
 * after the next global layout or posted run, whichever comes first. The retry count stops this
 * after a bounded number of attempts.
 */
package com.selranor.transfer.views;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.selranor.sdk.api.log.JLog;

/**
 * Center the remote rendering surface inside its container.
 *
 * <p>The video keeps its aspect ratio and is fitted to the parent,
 * unless fill mode is requested.
 *
 * <p>Calls from other threads are posted to the host view; when the parent
 * has not been measured yet, the layout is retried a limited number of times.
 */
public final class RemoteRenderLayout {

    private static final String TAG = "RemoteRenderLayout";

    /**
     * Only a run with retry below 8 schedules another, so applyOnUi runs at most nine times, for
     * retry 0 through 8.
     */
    private static final int MAX_PARENT_SIZE_RETRY = 8;

    private RemoteRenderLayout() {}

    public static void apply(View surface, int mode, int videoWidth, int videoHeight) {
        // Public calls always start the retry count at 0.
        apply(surface, mode, videoWidth, videoHeight, 0);
    }

    private static void apply(View surface, int mode, int videoWidth, int videoHeight, int retry) {
        // A missing view or a non-positive video size leaves the layout untouched and logs
        // nothing.
        if (surface == null || videoWidth <= 0 || videoHeight <= 0) return;
        Runnable action = () -> applyOnUi(surface, mode, videoWidth, videoHeight, retry);
        // On the main thread the layout runs at once; from any other thread it is queued on the
        // view's handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            surface.post(action);
        }
    }

    private static void applyOnUi(View surface, int mode, int videoWidth, int videoHeight, int retry) {
        // A parent that is not a ViewGroup is treated the same as no parent.
        ViewGroup parent = surface.getParent() instanceof ViewGroup ? (ViewGroup) surface.getParent() : null;
        if (parent == null) {
            if (retry < MAX_PARENT_SIZE_RETRY) {
                scheduleRetry(surface, mode, videoWidth, videoHeight, retry);
            }
            return;
        }

        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        // getWidth and getHeight stay 0 until the parent's first layout pass, so the measured size
        // is tried next.
        if (parentWidth <= 0 || parentHeight <= 0) {
            parentWidth = parent.getMeasuredWidth();
            parentHeight = parent.getMeasuredHeight();
        }
        if (parentWidth <= 0 || parentHeight <= 0) {
            JLog.warn(TAG, "parent size not ready, retry=" + retry
                    + " mode=" + mode + " video=" + videoWidth + "x" + videoHeight);
            if (retry < MAX_PARENT_SIZE_RETRY) {
                scheduleRetry(surface, mode, videoWidth, videoHeight, retry);
            }
            return;
        }

        int targetW;
        int targetH;
        // mode 4: fill the whole parent
        if (mode == 4) {
            // MATCH_PARENT fills the parent whatever the video aspect ratio.
            targetW = ViewGroup.LayoutParams.MATCH_PARENT;
            targetH = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            int[] fit = calcFit(videoWidth, videoHeight, parentWidth, parentHeight);
            targetW = fit[0];
            targetH = fit[1];
        }

        ViewGroup.LayoutParams lp = surface.getLayoutParams();
        // Skipping here avoids calling setLayoutParams, which requests a new layout, when the size
        // already matches.
        if (lp != null && lp.width == targetW && lp.height == targetH) return;

        JLog.info(TAG, "apply mode=" + mode
                + " video=" + videoWidth + "x" + videoHeight
                + " parent=" + parentWidth + "x" + parentHeight
                + " view=" + targetW + "x" + targetH);

        if (parent instanceof FrameLayout) {
            // FrameLayout parents get new params centered by gravity, so margins or gravity in the
            // old params are dropped.
            surface.setLayoutParams(new FrameLayout.LayoutParams(targetW, targetH, Gravity.CENTER));
        } else if (lp != null) {
            // Other parents keep their own params type; only width and height change and no
            // centering is applied.
            lp.width = targetW;
            lp.height = targetH;
            surface.setLayoutParams(lp);
        } else {
            surface.setLayoutParams(new ViewGroup.LayoutParams(targetW, targetH));
        }
    }

    private static int[] calcFit(int videoWidth, int videoHeight, int parentWidth, int parentHeight) {
        // Cross-multiplying compares aspect ratios without division. For video 720x1280 in a
        // 1080x1080 parent, 777600 < 1382400, so the video is the narrower one and takes the full
        // height.
        if (parentHeight * videoWidth < parentWidth * videoHeight) {
            int h = parentHeight;
            // Rounded to nearest and never below 1: 1080*720/1280 = 607.5, plus 0.5, truncates to
            // 608.
            int w = Math.max((int) (h * 1.0D * videoWidth / videoHeight + 0.5D), 1);
            return new int[] { w, h };
        }
        // Video at least as wide as the parent ratio takes the full width: 1920x1080 in 1080x1920
        // gives 1080x608.
        int w = parentWidth;
        int h = Math.max((int) (w * 1.0D * videoHeight / videoWidth + 0.5D), 1);
        return new int[] { w, h };
    }

    private static void scheduleRetry(View surface, int mode, int videoWidth, int videoHeight, int retry) {
        final int nextRetry = retry + 1;
        // One-element arrays let the lambda change state. The flag makes whichever trigger fires
        // first, the layout listener or the posted runnable, do the retry, and turns the other
        // into a no-op.
        final boolean[] layoutDone = { false };
        // Holds the listener so the runnable it wraps can unregister it.
        final ViewTreeObserver.OnGlobalLayoutListener[] listenerHolder = new ViewTreeObserver.OnGlobalLayoutListener[1];
        Runnable retryRun = () -> {
            if (layoutDone[0]) return;
            layoutDone[0] = true;
            ViewTreeObserver obs = surface.getViewTreeObserver();
            // Calling removeOnGlobalLayoutListener on an observer that is no longer alive throws,
            // so the check is needed.
            if (listenerHolder[0] != null && obs.isAlive()) {
                obs.removeOnGlobalLayoutListener(listenerHolder[0]);
            }
            apply(surface, mode, videoWidth, videoHeight, nextRetry);
        };
        listenerHolder[0] = retryRun::run;
        ViewTreeObserver observer = surface.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(listenerHolder[0]);
        }
        // The posted run makes the retry happen even if no further layout pass ever occurs.
        surface.post(retryRun);
    }
}
