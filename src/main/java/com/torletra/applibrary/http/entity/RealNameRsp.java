/*
 * Reads a verification reply whose shape varies: the ID number, name and verified state may sit in
 * top-level fields under several names or inside a data object. Each get or is method checks the
 * top-level fields first and then data, using small helpers that turn any JsonElement into a
 * trimmed string, an int or a boolean without throwing.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class RealNameRsp extends BaseRsp {
    public Integer code;
    public Integer status;
    public Boolean verified;
    public Boolean is_verified;
    public Boolean has_realname;
    public JsonElement data;

    public JsonElement identity;
    public JsonElement id_card;
    public JsonElement idcard;
    public JsonElement id_num;
    public JsonElement id;
    public JsonElement name;
    public JsonElement real_name;
    public JsonElement realname;

    /**
     * Tries identity, id_card, idcard, id_num and id at top level, then the same keys in data, and
     * returns the first value that passes looksLikeIdentity, else an empty string. A top-level id
     * of 42 is skipped, so a masked data.identity can still win.
     */
    public String getResolvedId() {
        String value = firstIdentity(identity, id_card, idcard, id_num, id);
        if (!value.isEmpty()) {
            return value;
        }
        JsonObject obj = asObject(data);
        if (obj != null) {
            value = firstIdentity(obj.get("identity"), obj.get("id_card"), obj.get("idcard"), obj.get("id_num"), obj.get("id"));
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /**
     * Returns the first non-empty trimmed value among name, real_name and realname, then the same
     * keys in data; unlike the ID, no shape check applies.
     */
    public String getResolvedName() {
        String value = firstNonEmpty(name, real_name, realname);
        if (!value.isEmpty()) {
            return value;
        }
        JsonObject obj = asObject(data);
        if (obj != null) {
            value = firstNonEmpty(obj.get("name"), obj.get("real_name"), obj.get("realname"));
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /**
     * Checks in order any top-level Boolean equal to TRUE, a top-level status of 1 or 2, then the
     * same three flags and status inside data. For data {"status":"2"}, intValue parses the string
     * to 2 and the method returns true.
     */
    public boolean isMarkedVerified() {
        if (Boolean.TRUE.equals(verified) || Boolean.TRUE.equals(is_verified) || Boolean.TRUE.equals(has_realname)) {
            return true;
        }
        if (status != null && (status == 1 || status == 2)) {
            return true;
        }
        JsonObject obj = asObject(data);
        if (obj != null) {
            if (boolValue(obj.get("verified")) || boolValue(obj.get("is_verified")) || boolValue(obj.get("has_realname"))) {
                return true;
            }
            int dataStatus = intValue(obj.get("status"));
            if (dataStatus == 1 || dataStatus == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts either errcode or code equal to 0 as success, so a reply that uses only one of the
     * two keys still passes; null never matches.
     */
    public boolean isSuccess() {
        return (errcode != null && errcode == 0) || (code != null && code == 0);
    }

    /**
     * Reports only whether an ID and a name were found, never their values.
     */
    public String toDebugString() {
        return "success:" + isSuccess()
                + " errcode:" + errcode
                + " code:" + code
                + " marked:" + isMarkedVerified()
                + " hasId:" + !getResolvedId().isEmpty()
                + " hasName:" + !getResolvedName().isEmpty()
                + " dataIsObject:" + (asObject(data) != null);
    }

    private static JsonObject asObject(JsonElement el) {
        return el != null && el.isJsonObject() ? el.getAsJsonObject() : null;
    }

    private static String firstIdentity(JsonElement... elements) {
        if (elements == null) {
            return "";
        }
        for (JsonElement element : elements) {
            String value = asNonEmptyString(element);
            if (looksLikeIdentity(value)) {
                return value;
            }
        }
        return "";
    }

    private static String firstNonEmpty(JsonElement... elements) {
        if (elements == null) {
            return "";
        }
        for (JsonElement element : elements) {
            String value = asNonEmptyString(element);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /**
     * Objects, arrays, JSON null and any exception give an empty string; numbers come back as
     * their text, so 42 becomes "42".
     */
    private static String asNonEmptyString(JsonElement el) {
        if (el == null || el.isJsonNull() || !el.isJsonPrimitive()) {
            return "";
        }
        try {
            String value = el.getAsString();
            return value == null ? "" : value.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns Integer.MIN_VALUE for null, non-primitive or unparsable input, which never equals
     * the 1 or 2 that isMarkedVerified looks for; strings are trimmed first, so " 2 " gives 2.
     */
    private static int intValue(JsonElement el) {
        if (el == null || el.isJsonNull() || !el.isJsonPrimitive()) {
            return Integer.MIN_VALUE;
        }
        try {
            if (el.getAsJsonPrimitive().isNumber()) {
                return el.getAsInt();
            }
            return Integer.parseInt(el.getAsString().trim());
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Accepts JSON true, the number 1, or the strings "1" and "true" in any case; the string is
     * not trimmed, so " 1" and the number 2 both give false.
     */
    private static boolean boolValue(JsonElement el) {
        if (el == null || el.isJsonNull() || !el.isJsonPrimitive()) {
            return false;
        }
        try {
            if (el.getAsJsonPrimitive().isBoolean()) {
                return el.getAsBoolean();
            }
            if (el.getAsJsonPrimitive().isNumber()) {
                return el.getAsInt() == 1;
            }
            String value = el.getAsString();
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts a value only if it contains '*' or is at least 15 characters long; an empty or null
     * string fails.
     */
    private static boolean looksLikeIdentity(String value) {
        return value != null && !value.isEmpty() && (value.indexOf('*') >= 0 || value.length() >= 15);
    }
}
