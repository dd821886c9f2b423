package com.dornezo.mtp.utils.json;

import com.dornezo.mtp.api.MTPApi;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson in and out.
 */
public class JsonUtils {

    public static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null for empty or malformed text; the parse error is logged, not thrown.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            MTPApi.logApi.error("JsonUtils", e);
            return null;
        }
    }
}
