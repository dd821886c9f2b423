/*
 * Wraps Map operations so that any exception, typically from a null map or one that rejects the
 * operation, is logged through ArkUtils.logDebug and replaced by a fallback. The view methods
 * entries, keys and values fall back to null rather than an empty collection, so their results
 * still need a null check.
 */
package com.raldavex.collections;

import com.duowan.ark.ArkUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * @desc: map结构体的拓展类
 */

public class MapEx {

    public static void clear(Map map) {
        try {
            map.clear();
        }catch (Exception e) {
            ArkUtils.logDebug("MapEx",e);
        }
    }

    public static boolean containsKey(Map map,Object key,boolean def) {
        try {
            return map.containsKey(key);
        }catch (Exception e) {
            ArkUtils.logDebug("MapEx",e);
        }

        return def;
    }

    public static Set entries(Map map) {
        try {
            return map.entrySet();
        }catch (Exception e) {
            ArkUtils.logDebug("MapEx",e);
        }

        return null;
    }

    public static <V> V getOrDefault(Map<?, V> map,Object key,V def) {
        try {
            V value = map.get(key);
            // containsKey is consulted only when get returns null, to tell a stored null from an
            // absent key: with {a=null}, key "a" returns null while an absent key "b" returns def.
            return value != null||map.containsKey(key) ? value : def ;
        }catch (Exception e) {
            ArkUtils.logDebug("MapEx",e);
        }
        return def;
    }

    public static Set keys(Map map) {
        try {
            return map.keySet();
        }catch (Exception e) {
            ArkUtils.logDebug("MapEx",e);
        }

        return null;
    }

    public static Object put(Map map,Object key,Object value) {
        try {
            // null on failure is the same result as for a key that had no previous mapping.
            return map.put(key, value);
        }catch (Exception e) {
            ArkUtils.logDebug("MapEx",e);
        }

        return null;
    }
    public static <V> V remove(Map<?, V> map, Object key) {
        try {
            return map.remove(key);
        } catch (Exception e) {
            ArkUtils.logDebug("MapEx",e);
        }

        return null;
    }

    public static Collection values(Map map) {
        try {
            return map.values();
        }catch (Exception e) {
            ArkUtils.logDebug("MapEx",e);
        }

        return null;
    }

    /**
     * A null map or one that rejects the entries is left as it was.
     */
    public static void putAll(Map map, Map values) {
        try {
            map.putAll(values);
        }catch (Exception e) {
            ArkUtils.logDebug("MapEx",e);
        }
    }

    /**
     * 0 for a null map.
     */
    public static int size(Map map) {
        return map == null ? 0 : map.size();
    }

    public static String toString(Map map) {
        // String.valueOf yields "null" for a null map instead of throwing.
        return String.valueOf(map);
    }
}
