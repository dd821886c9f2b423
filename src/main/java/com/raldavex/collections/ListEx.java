/*
 * Wraps List operations so that any exception, such as from a null list, an index out of range or
 * an unsupported operation on a read-only list, is logged through ArkUtils.logDebug and replaced
 * by a fallback. Boolean methods fall back to false or to the caller's def, and object results
 * fall back to null or def. iterator falls back to an empty iterator, so loops over its result
 * need no null check. isNullOrEmpty is the only method without a try block.
 */
package com.raldavex.collections;

import com.duowan.ark.ArkUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * @desc:  提供list类的扩展方法
 */

public class ListEx {

    public static void addAt(List list,int index,Object obj) {
        try {
            // An index outside 0..size() is logged and the element is not added.
            list.add(index,obj);
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }
    }

    public static boolean add(List list,Object obj) {
        try {
            // false here can mean either a failure or that the list declined the element.
            return list.add(obj);
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }
        return false;
    }

    public static boolean addAllAt(List list,int index,Collection collection,boolean def) {
        try {
            return list.addAll(index,collection);
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }
        return def;
    }

    public static boolean addAll(List list,Collection collection,boolean def) {
        try {
            return list.addAll(collection);
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }
        return def;
    }

    public static void clear(List list) {
        try {
            list.clear();
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }
    }

    public static boolean contains(List list,Object obj) {
        try {
            return list.contains(obj);
        }catch (Exception e){
            ArkUtils.logDebug("ListEx",e);
        }

        return false;
    }

    public static boolean isNullOrEmpty(Collection list) {
        return list==null || list.isEmpty();
    }

    public static <T> T getAt(List<T> list,int index,T def) {
        try {
            // getAt(list, 3, def) on a 3-element list returns def, while a stored null is returned
            // as null, not def.
            return list.get(index);
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }

        return def;
    }

    /**
     * On failure this returns -1, the same value List.indexOf gives for a missing element.
     */
    public static int indexOf(List list,Object obj){
        try {
            return list.indexOf(obj);
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }

        return -1;
    }

    /**
     * 获取迭代器
     */
    public static <T> Iterator<T> iterator(List<T> list) {
        try {
            return list.iterator();
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }

        return Collections.emptyIterator();
    }

    /**
     * 移除成员
     */
    public static Object removeAt(List list,int index){
        try {
            // Returns null both on failure and when the removed element was itself null.
            return list.remove(index);
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }

        return null;
    }

    public static boolean remove(List list,Object object) {
        try {
            return list.remove(object);
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }

        return false;
    }

    /**
     * 将集合转数组
     */
    public static Object[] toArray(List list,Object[] array,Object[] def) {
        try {
            // If the component type of array cannot hold an element, the ArrayStoreException is
            // caught and def is returned.
            return list.toArray(array);
        }catch (Exception e) {
            ArkUtils.logDebug("ListEx",e);
        }

        return def;
    }
}
