/*
 * Puts the guide layout into its own overlay window through WindowManager and removes it when the
 * animation reports its end. The window params are configured once at construction and reused for
 * every show. guideLayout marks whether a guide is attached: showGuide adds one only when the
 * field is null, and removeGuideView detaches the layout and clears the field so a later show
 * builds a fresh one.
 */
package com.dornezo.kkk.push.guide;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class PushGuideWindowMgr {
    public Context context;
    public WindowManager windowManager;
    public LayoutParams layoutParams = new LayoutParams();
    public PushGuideLayout guideLayout;

    public static volatile PushGuideWindowMgr instance;

    /**
     * Double-checked locking on the volatile field. The context matters only on the first call;
     * later arguments are ignored.
     */
    public static PushGuideWindowMgr getInstance(Context context) {
        if (instance == null) {
            synchronized (PushGuideWindowMgr.class) {
                if (instance == null) {
                    instance = new PushGuideWindowMgr(context);
                }
            }
        }
        return instance;
    }

    public PushGuideWindowMgr(Context appContext) {
        this.context = appContext;
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        initWindow(appContext);
    }

    public int getWindowType() {
        // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 on; older releases take
        // TYPE_PHONE.
        return Build.VERSION.SDK_INT < 26 ? LayoutParams.TYPE_PHONE : LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    public void removeGuideView() {
        // The null check makes a repeated removal, or one with no guide shown, do nothing.
        if (guideLayout != null) {
            windowManager.removeView(guideLayout);
            guideLayout = null;
        }
    }

    public final void initLayoutParams() {
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    public final void initWindow(Context appContext) {
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.type = getWindowType();
        // Not focusable and not touch-modal, so key events and touches outside the guide still
        // reach the windows beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        initLayoutParams();
    }

    public void showGuide() {
        if (guideLayout == null) {
            guideLayout = new PushGuideLayout(context);
            guideLayout.setOnPushGuideAnimationEndListener(new PushGuideLayout.OnPushGuideAnimationEndListener() {
                @Override
                public void onGuideAnimationEnd() {
                    // Removing here also nulls guideLayout, which lets the next showGuide create a
                    // new layout.
                    removeGuideView();
                }
            });
            // The view is attached first, then scaled and started. calculateScale reads the child
            // params set when the layout was constructed.
            windowManager.addView(guideLayout, layoutParams);
            guideLayout.calculateScale();
            guideLayout.playAnimation();
        }
    }

}
