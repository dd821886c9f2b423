/*
 * Starts an activity for a result from a framework Fragment, passing the options bundle only on
 * API 16 (Jelly Bean) and later.
 */
package com.draviria.krouter.utils;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class FragmentCompat {

    public static void startActivityForResultCompat(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.startActivityForResult(intent, requestCode, options);
        } else {
            // Below API 16 the options bundle is not passed on.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
