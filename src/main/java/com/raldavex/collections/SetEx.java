/*
 * Wraps Set operations so that any exception, for example from a null set, is logged through
 * ArkUtils.logDebug and replaced by a fallback: false for add and remove, the caller's def for
 * contains, and an empty iterator for iterator.
 */
package com.raldavex.collections;

import com.duowan.ark.ArkUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * @desc: 扩展set类
 */

public class SetEx {

    public static boolean add(Set set, Object o) {
        try {
            // false covers both a failure and an element that was already present.
            return set.add(o);
        }catch (Exception e) {
            ArkUtils.logDebug("SetEx",e);
        }

        return false;
    }

    public static boolean contains(Set set, Object o, boolean def) {
        try {
            return set.contains(o);
        }catch (Exception e) {
            ArkUtils.logDebug("SetEx",e);
        }

        return def;
    }

    public static <T> Iterator<T> iterator(Set<T> set) {
        try {
            return set.iterator();
        }catch (Exception e) {
            ArkUtils.logDebug("SetEx",e);
        }

        return Collections.emptyIterator();
    }

    public static boolean remove(Set set, Object key) {
        try {
            return set.remove(key);
        } catch (Exception e) {
            ArkUtils.logDebug("SetEx",e);
        }

        return false;
    }

    public static void clear(Set set) {
        try {
            // A failed clear leaves the set as it was, with no sign to the caller.
            set.clear();
        }catch (Exception e) {
            ArkUtils.logDebug("SetEx",e);
        }
    }
}
