/*
 * Keeps one static string map of per-key counters and values, shared by the whole process. a(str)
 * bumps a key's count and stores o_2.a() under the key plus "Time"; a(str, value) overwrites a key
 * directly.
 */
package com.cmic.sso.sdk.d;

import android.text.TextUtils;

import com.mobile.auth.m.o_2;

import java.util.HashMap;

public class a_2 {
    private static a_3<String, String> a = new a_3<>();

    public static class a_3<K, V> extends HashMap<K, V> {
        private a_3() {
        }
    }

    // Increments the counter stored under the key and records the time under key + "Time"
    public static void a(String str) {
        try {
            String current = a.get(str);
            // A missing or empty value counts from 0, so it becomes "1", and "4" becomes "5". A
            // non-numeric value throws here and is caught, so neither the count nor the "Time"
            // entry changes.
            a.put(str, String.valueOf((!TextUtils.isEmpty(current) ? Integer.parseInt(current) : 0) + 1));
            a.put(str + "Time", o_2.a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void a(String str, String value) {
        // A non-numeric value stored here makes later counting calls for this key fail in
        // parseInt.
        a.put(str, value);
    }
}
