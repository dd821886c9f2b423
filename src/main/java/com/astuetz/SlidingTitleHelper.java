/*
 * Static back-navigation helper: it ignores a null or finishing activity with a warning, otherwise
 * calls onBackPressed, and if that throws it logs the exception and finishes the activity instead.
 */
package com.astuetz;

import android.app.Activity;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

public final class SlidingTitleHelper {

    public static void backClick(Activity activity) {
        performBackClick(activity);
    }

    public static void performBackClick(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            KLog.warn("SlidingTitleHelper", "[onBackClick] activity is invalid");
            return;
        }
        try {
            activity.onBackPressed();
        } catch (Exception e) {
            ArkUtils.logError(e, "onOptionsItemSelected crashed");
            activity.finish();
        }
    }

}
