/*
 * Contract for ROM-specific permission checks and requests, the overlay window type and ROM
 * detection.
 */
package com.torletra.cloudgame.floating.permission;

import android.app.Activity;
import android.content.Context;

public interface IRomManager {
    boolean checkPermission(Context context);

    int getWindowType();

    void recordRomInfo();

    void requestPermission(Activity activity, int requestCode);
}
