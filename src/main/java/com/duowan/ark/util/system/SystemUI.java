package com.duowan.ark.util.system;

import android.content.Context;

/**
 * System bar sizes.
 */
public class SystemUI {

    /**
     * 0 when the system doesn't name one.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
