/*
 * Finds the Activity behind a Context by unwrapping up to ten layers of ContextWrapper.
 */
package com.draviria.krouter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class StartActUtils {
    public static Context unwrapActivity(Context context) {
        // 尝试解10层ContextWrapper
        for (int i = 0; i < 10; i++) {
            if (context == null) {
                break;
            }
            if (context instanceof Activity) {
                return context;
            }

            // A context that is neither an Activity nor a ContextWrapper stays unchanged, so the
            // loop runs to its limit and returns null. Ten layers with no Activity also return
            // null.
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper)context).getBaseContext();
            }
        }
        return null;
    }
}
