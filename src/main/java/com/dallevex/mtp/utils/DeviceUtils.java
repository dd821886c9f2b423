/*
 * Reads process memory figures and builds a device identifier, which is cached in Config under
 * "RANDOM_UUID" once derived from the Android ID.
 */
package com.dallevex.mtp.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;

import com.dallevex.mtp.api.MTPApi;

import java.util.UUID;

public class DeviceUtils {

    public static long getUsedMemory() {
        // Java heap in use: the memory the runtime has claimed minus the part of it still free.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @TargetApi(3)
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static long getProcessPssBytes(Context context) {
        long processRss = 0;
        // A null context, or no memory info returned, gives 0.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memoryInfoArray != null && memoryInfoArray.length > 0) {
                // getTotalPss reports kilobytes, so multiplying by 1024 gives bytes.
                processRss = memoryInfoArray[0].getTotalPss() * 1024;
            }
        }
        return processRss;
    }

    public static String getUuid(Context context) {
        Config config = Config.getInstance(context);
        String cachedUuid = config.getString("RANDOM_UUID", "");
        if (!TextUtils.isEmpty(cachedUuid)){
            return cachedUuid;
        }

        String uuid = "";

        try {
            // A name-based UUID, so the same Android ID always yields the same value.
            UUID deviceUuid = UUID.nameUUIDFromBytes(getAndroidId(context).getBytes());
            uuid = deviceUuid.toString();
            MTPApi.LOGGER.info("DeviceUtils", uuid + " :id");
        } catch (Throwable e) {
            MTPApi.LOGGER.error("DeviceUtils", e.getMessage());
            return "";
        } finally {
            // Runs after the catch's return as well. On failure uuid is still empty, so an empty
            // string is stored and the next call tries again.
            config.setString("RANDOM_UUID", uuid);
        }

        return uuid;
    }
}
