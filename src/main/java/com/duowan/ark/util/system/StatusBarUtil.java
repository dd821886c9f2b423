/*
 * Changes how the status bar looks: it toggles a MIUI dark-mode window flag by reflection and,
 * when that works, makes the bar translucent, tints it and refits or pads a root view.
 * setTranslucentStatusBar uses a first dark-mode call as a probe and runs the remaining steps only
 * if that call succeeds.
 */
package com.duowan.ark.util.system;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dornezo.mtp.utils.DensityUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    /**
     * 设置MIUI状态栏 是否为深色模式
     *
     * @param window
     * @param dark     是否把状态栏设为深色模式
     * @return 成功执行返回true
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        // Stays false on a null window or when any reflective step throws, so false also covers
        // devices that lack the MiuiWindowManager class or the setExtraFlags method.
        boolean result = false;
        if (null != window) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method java = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    java.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    java.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    // 1: MIUI深色模式设置成功, 0: 未处理
    public static int applyMiuiDarkMode(Activity activity, boolean isLightStatusBar) {
        if (setMiuiStatusBarDarkMode(activity.getWindow(), isLightStatusBar))
            return 1;
        return 0;
    }


    public static void setTranslucentStatusBar(Activity activity, boolean blackStatusBar) {
        int mode = 0;
        // This first call probes MIUI support by trying to turn dark mode on, and its result
        // decides whether anything else happens.
        mode = StatusBarUtil.applyMiuiDarkMode(activity, true);
        // applyMiuiDarkMode returns only 1 or 0, so the mode 2 case is never produced here.
        if (mode == 1 || mode == 2) {
            //说明是miui系统，需要重新设置状态栏高度
            ViewGroup contentView = (ViewGroup) activity.findViewById(16908290);
            if (contentView != null) {
                SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                //没有用标题栏
                if (activity.getActionBar() == null) {
                    // Without an action bar, the first child of the looked-up view is set to fit
                    // system windows, and the parent gets no padding.
                    ViewGroup childView = (ViewGroup) contentView.getChildAt(0);
                    if (childView != null) {
                        childView.setFitsSystemWindows(true);
                    }
                } else {
                    contentView.setFitsSystemWindows(false);
                    // Top padding is 42dp plus the status bar height; for example, if dip2px
                    // returns 126 and the bar is 63 px, the top padding is 189 px.
                    contentView.setPadding(0, DensityUtil.dip2px(activity, 42.0F) + tintManager.getConfig().getStatusBarHeight(),
                            tintManager.getConfig().getPixelInsetRight(), tintManager.getConfig().getPixelInsetBottom());
                }

                contentView.setClipToPadding(true);
            }

            // The translucent flag and the tint are applied after the layout step, whether or not
            // the looked-up view existed.
            StatusBarUtil.setTranslucentFlag(activity, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(blackStatusBar ? android.R.color.black : android.R.color.white);
            // A black bar turns dark mode off and a white bar turns it on, which undoes or keeps
            // the probe call's setting.
            StatusBarUtil.applyMiuiDarkMode(activity, !blackStatusBar);
        }
    }

    /**
     * Adds or clears only the translucent-status window flag and leaves the tint and padding
     * untouched.
     */
    public static void setTranslucentFlag(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }
}
