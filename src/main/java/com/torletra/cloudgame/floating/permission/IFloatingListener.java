/*
 * Single callback taking an activity, intent and request code; FloatingWindowManager stores it at
 * init.
 */
package com.torletra.cloudgame.floating.permission;

import android.app.Activity;
import android.content.Intent;

public interface IFloatingListener {
    void onPermissionResult(Activity activity, Intent intent, int requestCode);
}
