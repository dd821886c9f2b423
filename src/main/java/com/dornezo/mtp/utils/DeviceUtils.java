/*
 * Builds a device identifier and reads device and memory figures. The identifier is a name-based
 * UUID of ANDROID_ID, stored in Config under RANDOM_UUID so that later calls read the stored
 * value. getDeviceId appends a suffix when VirtualEnvDetector reports a virtual environment, while
 * getUuid returns the stored value alone. The memory helpers report Java heap use and process PSS
 * in bytes.
 */
package com.dornezo.mtp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dornezo.mtp.api.MTPApi;

import java.util.UUID;

public class DeviceUtils {

    /**
     * This cache is filled on the first getAndroidId call and is shared by all callers.
     */
    public static String androidId;

    public static String getDeviceId(Context context) {
        String deviceId = getRandomUuid(context);
        if(VirtualEnvDetector.checkVirtualEnv(context))
        {
            deviceId += "-vartual-evn";
        }
        return deviceId;
    }

    public static String getRandomUuid(Context context) {
        String uuid = "";
        Config config = Config.getInstance(context);
        uuid = config.getString("RANDOM_UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            try {
                // nameUUIDFromBytes gives a version-3, MD5-based UUID, so the same ANDROID_ID
                // always maps to the same identifier string.
                uuid = UUID.nameUUIDFromBytes(getAndroidId(context).getBytes()).toString();
                MTPApi.logApi.info("DeviceUtils", uuid + " :id");
            } catch (Throwable e) {
                MTPApi.logApi.error("DeviceUtils", e.getMessage());
                return "";
            } finally {
                config.setString("RANDOM_UUID", uuid);
            }
        }
        return uuid;
    }

    public static String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * The IMEI, or "" where the app may not read it (every app without the privileged permission
     * on Android 10 and later).
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service, or any exception such as a permission denial, also results in "".
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Java heap in use, in bytes.
     */
    public static long getJavaMemory() {
        // totalMemory minus freeMemory is the heap currently in use, not the heap ceiling.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    /**
     * This process's proportional set size in bytes, 0 when unknown.
     */
    public static long getPssMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am == null ? null : am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        // getTotalPss reports kilobytes, and multiplying by 1024L gives bytes in long arithmetic;
        // for example, 2048 KB becomes 2,097,152 bytes.
        return infos == null || infos.length == 0 ? 0 : infos[0].getTotalPss() * 1024L;
    }

    public static String getUuid(Context context) {
        return getRandomUuid(context);
    }
}
