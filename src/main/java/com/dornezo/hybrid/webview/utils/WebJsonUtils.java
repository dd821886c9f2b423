/*
 * Converts between JSON and objects through one shared static Gson instance. parseJson returns
 * null and logs the class name when parsing or the Reflect step throws.
 */
package com.dornezo.hybrid.webview.utils;

import com.google.gson.Gson;
import com.dornezo.mtp.utils.Reflect;

public class WebJsonUtils {

    public static Gson gson = new Gson();

    public static Object parseJson(String data, Class caseClass) {
        try {
            return Reflect.on(caseClass, gson.fromJson(data, caseClass)).resolve().get();
        } catch (Exception e) {
            WebLog.error2("WebJsonUtils", "parse json fail: %s %s", caseClass.getName(), e);
        }
        return null;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
