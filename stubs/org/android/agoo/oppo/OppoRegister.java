package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for Umeng push's Oppo channel: there is no vendor push service here, so registering
 * does nothing.
 */
public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
