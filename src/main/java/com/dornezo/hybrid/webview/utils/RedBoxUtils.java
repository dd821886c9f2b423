/*
 * Opens RedBoxActivity, passing the given line number, source id and message to it as intent
 * extras.
 */
package com.dornezo.hybrid.webview.utils;

import android.content.Context;
import android.content.Intent;

import com.dornezo.hybrid.webview.activity.RedBoxActivity;

public class RedBoxUtils {

    public static void startRedBox(Context context, int lineNumber, String sourceId, String message) {
        Intent intent = new Intent(context, RedBoxActivity.class);
        // The receiving activity has to read these same key strings, or that value is lost.
        intent.putExtra("lineNumber", lineNumber);
        intent.putExtra("message", message);
        intent.putExtra("sourceId", sourceId);
        context.startActivity(intent);
    }
}
