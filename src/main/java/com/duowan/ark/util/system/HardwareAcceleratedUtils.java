/*
 * Checks whether an activity's window or manifest entry requests hardware acceleration, and sets
 * the window flag only when a compile-time switch is on and the device isn't reported as Samsung.
 * isHardwareAccelerated reads the window flags first and the package manager's ActivityInfo
 * second. enableHardwareAcceleration logs that result before it decides anything.
 */
package com.duowan.ark.util.system;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.ark.util.KLog;

public class HardwareAcceleratedUtils {

    public static final String TAG = "HardwareAcceleratedUtils";

    /**
     * Constant false, so the flag-setting branch in enableHardwareAcceleration never runs and the
     * method only logs.
     */
    public static final boolean forceHardwareAcceleration = false;


    public static final void enableHardwareAcceleration(Activity activity) {
        KLog.infoFormatted(TAG, "hasHardwareAcceleration:%b", isHardwareAccelerated(activity));
        if(forceHardwareAcceleration && activity != null && !isSamsung() && !isHardwareAccelerated(activity)) {
            KLog.info(TAG, "enable");
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    public static final boolean isHardwareAccelerated(Activity activity) {
        Window window = activity.getWindow();
        // The window attribute bit is checked first, and the package manager lookup runs only when
        // the window is null or the bit is clear.
        if(window != null && (window.getAttributes().flags & 0x01000000) != 0) {
            KLog.info(TAG, "flags enable");
            return true;
        }
        int flags = 0;
        try {
            ActivityInfo ai = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            flags = ai.flags;
            if((flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0) {
                KLog.info(TAG, "ActivityInfo enable");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged, and the method falls through to return false.
            KLog.error(TAG, "getActivityInfo(self) should not fail");
        }
        return false;
    }

    public static final boolean isSamsung() {
        return SamsungUtils.isSamsung();
    }
}
