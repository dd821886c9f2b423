/*
 * Switches an Android window between a portrait layout and two landscape layouts: one keeps the
 * status bar, the other is immersive full screen. Callers fill the public fields first.
 * updateSystemUiMode then edits the window flags, the decor view visibility flags, the display
 * cutout mode and a separate status bar placeholder view. IOption decides whether cutout changes
 * apply and whether the placeholder keeps its own fixed layout.
 */
package com.dornezo.biz.util.systemui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.ark.util.KLog;

import ryxq.DisplayCutoutCompat;

public class SystemUiController implements ISystemUI {

    /**
     * May be null; then the cutout mode is never changed and the placeholder is always resized
     * when shown.
     */
    public IOption option;
    /**
     * Used only to reach resources for the status bar height lookup.
     */
    public Context context;
    public Window window;
    public ViewGroup decorView;
    /**
     * Placeholder for the status bar area; portrait and landscape-hide set it GONE and
     * landscape-show may resize and show it, so it must be set before those modes are applied.
     */
    public View statusBarView;

    /**
     * Static entry point used by ApplySystemUiModeTask; a null controller throws before any work.
     */
    public static void applySystemUiMode(SystemUiController controller, SystemUiMode systemUiMode) {
        controller.updateSystemUiMode(systemUiMode);
    }

    /**
     * Looks up the platform dimen named status_bar_height; a lookup result of 0 means not found
     * and gives -1, which showStatusBarView then writes as the view height.
     */
    public int getStatusBarHeight() {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? resources.getDimensionPixelSize(identifier) : -1;
    }

    /**
     * Acts only on Android P and later, where layoutInDisplayCutoutMode exists; true selects
     * short-edges mode, which lets content extend into the cutout, and false selects the default
     * mode.
     */
    public final void setCutoutMode(WindowManager.LayoutParams attrs, boolean isUseCutoutMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final int layoutInDisplayCutoutMode = isUseCutoutMode
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            // Skips the window update when the mode already matches, so repeated calls with the
            // same mode cost nothing.
            if (option != null && option.isCutoutSupported()
                    && attrs.layoutInDisplayCutoutMode != layoutInDisplayCutoutMode) {
                DisplayCutoutCompat.setLayoutInDisplayCutoutMode(attrs, layoutInDisplayCutoutMode);
                // Changing attrs alone has no effect until the window receives them again.
                window.setAttributes(attrs);
            }
        }
    }

    public final void showStatusBarView() {
        // 固定占位时不改动状态栏布局
        if (option != null && option.isStatusBarFixed()) {
            // The early return also skips the visibility change, so a fixed placeholder is neither
            // resized nor made visible here.
            return;
        }
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Only a WRAP_CONTENT height is replaced, so an explicit height is kept; with a 24dp bar
        // at density 3 the view becomes 72px tall.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = getStatusBarHeight();
            // Setting the params back makes the view request a new layout with the new height.
            statusBarView.setLayoutParams(layoutParams);
        }
        statusBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Each case works in the same order: FLAG_FULLSCREEN in the attributes, then
     * FLAG_LAYOUT_NO_LIMITS, then decor visibility, then cutout mode, then the placeholder. The
     * attrs fetched at the start go to setCutoutMode after setAttributes, so the flag change is
     * already applied.
     */
    public final void updateSystemUiMode(SystemUiMode systemUiMode) {
        KLog.infoFormatted("SystemUiController", "updateSystemUiMode, systemUiMode:%s", systemUiMode);
        // Switching on a null mode throws NullPointerException, after the log line above.
        switch (systemUiMode) {
            case SYSTEM_UI_MODE_PORTRAIT: {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(attrs);
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // Zero clears every earlier visibility flag, including the immersive and
                // layout-fullscreen flags set by the landscape modes.
                decorView.setSystemUiVisibility(0);
                setCutoutMode(attrs, false);
                statusBarView.setVisibility(View.GONE);
                break;
            }
            case SYSTEM_UI_MODE_LANDSCAPE_SHOW: {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(attrs);
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // Content is laid out behind the status and navigation bars while both stay
                // visible; the placeholder shown below takes the status bar's space.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                setCutoutMode(attrs, true);
                showStatusBarView();
                break;
            }
            case SYSTEM_UI_MODE_LANDSCAPE_HIDE: {
                WindowManager.LayoutParams attrs = window.getAttributes();
                // Hides the status bar at window level as well, matching SYSTEM_UI_FLAG_FULLSCREEN
                // below.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(attrs);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and hide again
                // without clearing these flags.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                setCutoutMode(attrs, true);
                // No status bar is drawn in this mode, so the placeholder is removed from layout.
                statusBarView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    public enum SystemUiMode {
        SYSTEM_UI_MODE_PORTRAIT,
        SYSTEM_UI_MODE_LANDSCAPE_SHOW,
        SYSTEM_UI_MODE_LANDSCAPE_HIDE;

        /**
         * Returns a new array on each call, in declaration order, with the same contents as
         * values().
         */
        public static SystemUiMode[] getAllModes() {
            return new SystemUiMode[]{
                    SYSTEM_UI_MODE_PORTRAIT,
                    SYSTEM_UI_MODE_LANDSCAPE_SHOW,
                    SYSTEM_UI_MODE_LANDSCAPE_HIDE
            };
        }
    }
}
