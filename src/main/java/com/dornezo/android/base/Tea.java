/*
 * Loads the native library "tea" when the class is first used, logging the error instead of
 * failing if it cannot load. Exposes native encryption and decryption of byte arrays with a
 * caller-given key, plus a helper that decrypts a string's default-charset bytes into a String.
 */
package com.dornezo.android.base;

import android.content.Context;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;

public class Tea {
    static {
        try {
            System.loadLibrary("tea");
        } catch (UnsatisfiedLinkError e) {
            KLog.error("LaunchAppHandler", "loadLibrary fail,"+e.toString());
        }
    }

    public static native byte[] keyEncrypt2(Context context, byte[] input, byte[] key);

    public static native byte[] keyDecrypt2(Context context, byte[] input, byte[] key);

    public static String decryptToString(String input, byte[] key) {
        byte[] result = keyDecrypt2(DSBaseApp.application, input.getBytes(), key);
        try {
            // If the native call returns null, new String throws and the method returns an empty
            // string instead.
            return new String(result);
        } catch (Exception e) {

        }

        return "";
    }
}
