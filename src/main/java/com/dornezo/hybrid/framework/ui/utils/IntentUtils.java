/*
 * Builds an explicit Intent for the given activity class and stores the open type as a string
 * extra under a fixed key. The intent is returned without being launched.
 */
package com.dornezo.hybrid.framework.ui.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {
    public static Intent createOpenTypeIntent(Context context, Class activityToBeLaunched, String openType) {
        Intent intent = new Intent(context, activityToBeLaunched);
        intent.putExtra("com.dallevex.hybrid.framework.ui.CrossPlatformFragmentHost.KEY_OPEN_TYPE", openType);
        return intent;
    }
}
