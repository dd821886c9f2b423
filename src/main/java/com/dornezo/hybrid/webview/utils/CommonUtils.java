package com.dornezo.hybrid.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Activity behind a web view's context, unwrapping ContextWrappers; null when there is
 * none.
 */
public class CommonUtils {

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivityFromContext(Context context) {
        return getActivity(context);
    }
}
