/*
 * Builds the status map returned to JavaScript. wrapResult writes status, err_msg, err_detail and
 * err_code into the given map, or into a new HashMap when it is null, replacing any entries with
 * those keys, and returns that same map. wrapStatus fills in empty messages and code 0.
 */
package com.torletra.cloudgame.web.utils;

import com.duowan.ark.NoProguard;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;

public class WrapUtils {

    @SuppressWarnings("unchecked")
    public static Object wrapResult(Map map, String resultCode, String message, String msgDetail, int error_code) {
        if (map == null) {
            map = new HashMap<>();
        }
        MapEx.put(map, "status", resultCode);
        MapEx.put(map, "err_msg", message);
        MapEx.put(map, "err_detail", msgDetail);
        MapEx.put(map, "err_code", error_code);

        return map;
    }

    public static Object wrapStatus(Map map, String status) {
        return wrap(map, status, "", "", 0);
    }

    public static Object wrap(Map map, String resultCode, String message, String msgDetail, int error_code) {
        return wrapResult(map, resultCode, message, msgDetail, error_code);
    }

    /**
     * Mirrors the four keys as fields, with the same defaults wrapStatus uses; status starts null.
     */
    public static class Wrap implements NoProguard {
        public String status;
        public String err_msg;
        public String err_detail;
        public int err_code;

        public Wrap() {
            err_msg = "";
            err_detail = "";
            err_code = 0;
        }
    }

}
