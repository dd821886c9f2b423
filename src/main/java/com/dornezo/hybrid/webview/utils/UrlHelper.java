/*
 * Reads and strips URL query strings by plain text splitting. The Uri-based readers all end in
 * getParamOrDefault, which cuts the query out of the URI's string form and hands it to
 * getQueryValue. Names and values therefore come back exactly as written, without
 * percent-decoding.
 */
package com.dornezo.hybrid.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.TextHelper;

public final class UrlHelper {
    /**
     * get module busi
     * @param url url
     * @return busi
     */
    public static String getModuleBusi(String url) {
        if (FP.isEmptyText(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        return getParamOrDefault(uri, "__module_busi__", "");
    }

    /**
     * 去除参数
     * @param url xxxxxxxx?x=1&y=1
     * @return xxxxxxxx
     */
    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int end = url.indexOf("?");
        return TextHelper.safeSubstring(url, 0, end);
    }

    public static String getQueryValue(String query, String key, String defVal) {
        if (FP.isEmptyText(query) || FP.isEmptyText(key)) {
            return defVal;
        }

        String[] queryArr = query.split("&");
        String[] temp = null;
        for (String indexVal : queryArr) {
            temp = indexVal.split("=");
            // Only pieces that split into exactly two parts count, so "flag", "a=" and "a=b=c" are
            // skipped. The first matching name wins, so "x=1&y=2" with key y gives "2".
            if (temp.length == 2) {
                if (key.equals(temp[0])) {
                    return temp[1];
                }
            }
        }
        return defVal;
    }

    public static boolean getBooleanParam(Uri uri, String key, boolean defVal) {
        String p = getParam(uri, key);
        // The match is case-sensitive, so "TRUE" or "yes" falls through to defVal.
        if ("true".equals(p) || "1".equals(p)) {
            return true;
        }
        if ("false".equals(p) || "0".equals(p)) {
            return false;
        }
        return defVal;
    }

    public static String getParam(Uri uri, String key) {
        return getParamOrDefault(uri, key, "");
    }

    public static String getParamOrDefault(Uri uri, String key, String defVal) {
        if (uri == null || uri.isOpaque()) {
            return defVal;
        }
        String q = uri.toString();
        int end = q.lastIndexOf('?');
        if (end != -1) {
            q = q.substring(end + 1);
        }
        // A fragment after the query is not part of it.
        int hash = q.indexOf('#');
        if (hash != -1) {
            q = q.substring(0, hash);
        }
        return getQueryValue(q, key, defVal);
    }

}
