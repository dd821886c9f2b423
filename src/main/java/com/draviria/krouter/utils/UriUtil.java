/*
 * Helpers that drop the query part of a URI string and read its query parameters into a map.
 */
package com.draviria.krouter.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

public class UriUtil {

    public static String stripQuery(String uri) {
        if (uri.contains("?")) {
            uri = uri.substring(0, uri.indexOf("?"));
        }
        return uri;
    }

    public static HashMap<String, String> parseQueryParams(String uriStr) {
        // A null or empty string yields a new empty map instead of being parsed.
        if (TextUtils.isEmpty(uriStr)) {
            return new HashMap<>();
        }
        Uri uri = Uri.parse(uriStr);
        Set<String> keys = uri.getQueryParameterNames();
        HashMap<String, String> result = new HashMap<>();

        // For a repeated key, Android's getQueryParameter returns the first decoded value, so
        // a=1&a=2 stores a=1.
        for (String key : keys) {
            String value = uri.getQueryParameter(key);
            result.put(key, value);
        }
        return result;
    }
}
