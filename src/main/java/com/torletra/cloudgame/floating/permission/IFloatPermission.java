/*
 * Contract for checking overlay permission and for requesting it with a ROM version and request
 * code.
 */
package com.torletra.cloudgame.floating.permission;

import android.app.Activity;
import android.content.Context;

public interface IFloatPermission {
    boolean checkPermission(Context context);

    void requestPermission(Activity activity, String romVersion, int requestCode);
}
