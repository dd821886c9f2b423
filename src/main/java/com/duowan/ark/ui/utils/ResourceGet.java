package com.duowan.ark.ui.utils;

import android.content.Context;

/**
 * Looks resources up by name.
 */
public class ResourceGet {

    public static int getId(Context context, String name) {
        return getId(context, name, context.getPackageName());
    }

    public static int getId(Context context, String name, String packageName) {
        return context.getResources().getIdentifier(name, "id", packageName);
    }
}
