package com.duowan.ark.http.v2.wup;

import java.util.HashMap;
import java.util.Map;

public class WupUtil {
    
    public static Object invokeWithParam(String servantName, String funcName, String key, Object value, Map currParams) {
        // A non-null currParams is modified in place and shared with the caller.
        Map newParams = currParams;
        if(currParams == null) {
            newParams = new HashMap<>();
        }
        newParams.put(key, value);

        return invoke(servantName, funcName, newParams);
    }

    public static Object invoke(String servantName, String funcName, Map currParams) {
        // Always returns a new Object, whatever the arguments.
        return new Object();
    }

    public static Object getField(Object obj, String fieldName, Object defaultValue) {
        // Always returns null; defaultValue is ignored.
        return null;
    }

    public static int getIndex(Object enumObj, String val) {
        // Always returns -1.
        return -1;
    }
}
