package com.duowan.ark.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Makes a dialog's window match its activity before it shows.
 */
public class DialogHelper {

    public static void beforeShow(Dialog dialog, Context context) {
        if (context instanceof Activity) {
            syncSystemUiVisibility(dialog, (Activity) context);
        }
    }

    /**
     * Copies the activity's system UI flags, so a full-screen activity's dialog doesn't bring the
     * system bars back.
     */
    public static void syncSystemUiVisibility(Dialog dialog, Activity activity) {
        if (dialog == null || activity == null || dialog.getWindow() == null || activity.getWindow() == null) {
            return;
        }
        dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
