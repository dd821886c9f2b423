/*
 * A process-wide singleton that shows at most one HeadsUpLayout as an overlay window at the top of
 * the screen, just below the status bar. The window type, flags and position are set once in the
 * constructor and reused for every add. show creates and adds the layout on the first call and
 * afterwards only rebinds it with the new bean. hide removes the layout, stops its timer and
 * clears the reference so the next show adds a new one. animateOut slides the card up and then
 * calls hide.
 */
package com.dornezo.kkk.push.fakepush;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.system.SystemUI;

/**
 *
 * Manage PushFloatingWindowMgr show & hide state...
 * 管理推送消息浮窗展示消失状态
 *
 */

public class PushFloatingWindowMgr {
    public static final String TAG = PushFloatingWindowMgr.class.getSimpleName();

    /**
     * Volatile together with the double-checked lock in getInstance ensures only one instance is
     * built. The first context passed is kept, and later contexts are ignored.
     */
    public static volatile PushFloatingWindowMgr instance;

    public WindowManager windowManager;

    public WindowManager.LayoutParams layoutParams;

    public HeadsUpLayout headsUpLayout;
    public Context context;

    public PushFloatingWindowMgr(Context context) {
        layoutParams = new WindowManager.LayoutParams();
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initWindow(context);
    }

    public static PushFloatingWindowMgr getInstance(Context context) {
        if (instance == null) {
            synchronized (PushFloatingWindowMgr.class) {
                if (instance == null) {
                    instance = new PushFloatingWindowMgr(context);
                }
            }
        }
        return instance;
    }

    public void animateOut(final HeadsUpLayout view) {
        // Skips views that are null or not attached to a window, for example a card that is
        // already hidden.
        if (view == null || view.getParent() == null) {
            return;
        }

        // Moves only the inner layout up 700 px over 700 ms. The window stays attached until hide
        // runs when the animation ends.
        ObjectAnimator translationYAmt = ObjectAnimator.ofFloat(view.mLayout, "translationY",
                0, -700f);
        translationYAmt.setDuration(500 + 200);
        translationYAmt.start();

        translationYAmt.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Overlay windows use TYPE_APPLICATION_OVERLAY from Android O onward. Older releases use
     * TYPE_PHONE.
     */
    public int getWindowType() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    /**
     * If removeView throws, the exception is logged, and the timer and reference are left as they
     * were.
     */
    public void hide() {
        try {
            if (headsUpLayout != null) {
                windowManager.removeView(headsUpLayout);
                headsUpLayout.cancelAutoDismiss();
                headsUpLayout = null;
            }
        } catch (Exception e) {
            KLog.errorException(TAG, e);
            ArkUtils.logDebug(TAG, "hidePushFloatingWindow exception");
        }
    }

    public final void initLayoutParams() {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        // Offsets the card by the status bar height so it sits just below the bar.
        layoutParams.y = SystemUI.getStatusBarHeight(DSBaseApp.application);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    }

    public final void initWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.type = getWindowType();
        // Not focusable and not touch modal, so key input and touches outside the card still reach
        // the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        initLayoutParams();
    }

    /**
     * The first call adds the view to the WindowManager. tryToSendFakeNotification checks the
     * overlay permission before calling this, and the static send path does not.
     */
    public void show(PushFloatingBean pushFloatingBean) {
        if (headsUpLayout == null) {
            HeadsUpLayout layout = new HeadsUpLayout(context);
            windowManager.addView(layout, layoutParams);
            headsUpLayout = layout;
        }
        headsUpLayout.updateView(pushFloatingBean);
    }
}
