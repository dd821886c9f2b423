/*
 * Device-maker check read by HardwareAcceleratedUtils.isSamsung; its result never depends on
 * Build.MANUFACTURER, because the comparison's value is not used.
 */
package com.duowan.ark.util.system;

import android.os.Build;

public class SamsungUtils {

    /**
     * 判断设备是不是三星，目前总是返回false
     */
    public static boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            manufacturer.equals("samsung");
        }
        return false;
    }

}
