package com.dornezo.hybrid.webview.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the web container; a null context shows nothing.
 */
public class WebToast {

    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
