package org.android.agoo.honor;

import android.content.Context;

/**
 * Stand-in for Umeng push's Honor channel: there is no vendor push service here, so registering
 * does nothing.
 */
public class HonorRegister {
    public static void register(Context context) {
    }
}
