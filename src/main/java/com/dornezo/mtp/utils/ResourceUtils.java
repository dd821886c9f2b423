package com.dornezo.mtp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Looks up string resources and manifest meta-data by name.
 */
public class ResourceUtils {

    /**
     * The string resource of that name, or null if the app has none.
     */
    public static String getString(Context context, String name) {
        return getString(context, name, null);
    }

    public static String getString(Context context, String name, String defValue) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? defValue : context.getString(id);
    }

    public static String getStringOrDefault(Context context, String name, String defValue) {
        return getString(context, name, defValue);
    }

    public static String getMetaValue(Context context, String name) {
        return getMetaValue(context, name, null);
    }

    /**
     * The manifest meta-data value as text (numbers too), or defValue when it is absent.
     */
    public static String getMetaValue(Context context, String name, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? defValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }

    public static String getMetaData(Context context, String name, String defValue) {
        return getMetaValue(context, name, defValue);
    }
}
