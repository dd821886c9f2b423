/*
 * Reads typed values from a JavaScript call's argument, which must be a Map. It returns null or
 * false when the argument is not a Map, the key is missing, or the value has another type.
 */
package com.torletra.cloudgame.web.utils;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;

import java.util.Map;

public class JsParamsHelper {

    public static String getString(Object o, String key) {
        if (!(o instanceof Map)) {
            return null;
        }

        try {
            Map<String, Object> params = (Map<String, Object>) o;
            if (MapEx.containsKey(params, key, false)) {
                return (String) MapEx.getOrDefault(params, key, null);
            }
        } catch (Exception e) {
            KLog.debugThrowable("JsParamsHelper", "parseString %s", e);
        }

        return null;
    }

    public static Boolean getBoolean(Object o, String key) {
        if (!(o instanceof Map)) {
            return false;
        }

        try {
            Map<String, Object> params = (Map<String, Object>) o;
            if (MapEx.containsKey(params, key, false)) {
                Object value = MapEx.getOrDefault(params, key, null);
                if (value instanceof Boolean) {
                    return (Boolean) value;
                }
                // A value that is neither Boolean nor String fails the cast, and the exception is
                // logged and false is returned. Any text other than "true" (in any case) also
                // gives false.
                return Boolean.parseBoolean((String) value);
            }
        } catch (Exception e) {
            KLog.debugThrowable("JsParamsHelper", "parseBoolean %s", e);
        }

        return false;
    }
}
