package com.dornezo.kkk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The count on the launcher icon, for launchers that take one: Huawei and Honor through their
 * badge provider, the others listed through the badge broadcast.
 */
public class DesktopBadgeUtils {

    public static final List<String> BROADCAST_MAKERS = Arrays.asList("samsung", "lge", "sony", "htc");

    public static boolean isHuawei() {
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return maker.equals("huawei") || maker.equals("honor");
    }

    public static boolean isBadgeSupported() {
        return isHuawei() || BROADCAST_MAKERS.contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
    }

    public static void setBadgeCount(int count, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        try {
            if (isHuawei()) {
                Bundle extra = new Bundle();
                extra.putString("package", context.getPackageName());
                extra.putString("class", launcher.getClassName());
                extra.putInt("badgenumber", count);
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } else {
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", count);
                intent.putExtra("badge_count_package_name", context.getPackageName());
                intent.putExtra("badge_count_class_name", launcher.getClassName());
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // A launcher without the provider rejects the call; the icon keeps its count.
        }
    }
}
