package com.dornezo.mtp.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dornezo.mtp.api.MTPApi;

import java.util.UUID;

public class DeviceUtils {

    public static String androidId;

    /**
     * A virtual-environment check appends "-vartual-evn" to the stored ID, not to the stored value
     * itself.
     */
    public static String getDeviceId(Context context) {
        String deviceId = getRandomUuid(context);
        if(VirtualEnvDetector.checkVirtualEnv(context))
        {
            deviceId += "-vartual-evn";
        }
        return deviceId;
    }

    /**
     * The ID is derived once from ANDROID_ID and cached under RANDOM_UUID, so later calls return
     * the same value.
     */
    public static String getRandomUuid(Context context) {
        String uuid = "";
        Config config = Config.getInstance(context);
        uuid = config.getString("RANDOM_UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            try {
                uuid = UUID.nameUUIDFromBytes(getAndroidId(context).getBytes()).toString();
                MTPApi.logApi.info("DeviceUtils", uuid + " :id");
            } catch (Throwable e) {
                MTPApi.logApi.error("DeviceUtils", e.getMessage());
                // The finally block still stores the current uuid, which is "" here, so a later
                // call retries.
                return "";
            } finally {
                config.putString("RANDOM_UUID", uuid);
            }
        }
        return uuid;
    }

    /**
     * Cached in a static after the first lookup, including a null result being retried next call.
     */
    public static String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }
}
