package org.android.agoo.huawei;

import android.content.Context;

/**
 * Stand-in for Umeng push's Huawei channel: there is no vendor push service here, so registering
 * does nothing.
 */
public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
