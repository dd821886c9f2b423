/*
 * Null-tolerant helpers for lists, maps, text and arrays, plus abstract predicate and equality
 * types. Pred and Eq take Object arguments, and subclasses such as EqPred and NotPred implement
 * them. filter keeps, in list order, the elements for which a Pred returns true.
 */
package com.dornezo.mtp.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FP {

    public static class Tuple<A, B, C> {

    }

    public static class M {

    }

    /**
     * A null list yields a new empty ArrayList; a non-null list comes back as the same object.
     */
    public static List nullToEmpty(List list) {
        return list == null ? new ArrayList<>() : list;
    }

    public static List concat(List left, List right) {
        final List leftList = nullToEmpty(left);
        final List rightList = nullToEmpty(right);
        // A non-null left list is changed in place, so the caller's list gains the right list's
        // elements and is itself the return value.
        leftList.addAll(rightList);
        return leftList;
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }


    public static boolean isEmptyIntArray(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyObjectArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Two nulls are equal and a null against a non-null is not; otherwise a's equals decides.
     */
    public static boolean equal(Object a, Object b) {
        if (a == null) {
            if (b == null) {
                return true;
            }
            return false;
        }
        return a.equals(b);
    }

    public interface BinaryFunc<RET, A, B> {

    }

    public interface UnaryFunc<RET, A> {

    }

    public static abstract class Pred<A> implements UnaryFunc<Boolean, A> {
        /**
         * The argument type is Object rather than A, so callers may pass any value.
         */
        public abstract boolean test(Object a);
    }

    public static abstract class Eq<A> implements BinaryFunc<Boolean, A, A> {
        public abstract boolean areEqual(Object a, Object b);
    }

    /**
     * The result is a new list, and the input list must not be null.
     */
    public static List filter(Pred pred, List list) {
        final List ret = new ArrayList();
        for (Object o: list) {
            if (pred.test(o)) {
                ret.add(o);
            }
        }
        return ret;
    }

    /**
     * A null or empty array gives a new empty list.
     */
    public static List toList(Object[] objects) {
        final List ret = new ArrayList();
        if (!isEmptyObjectArray(objects)) {
            for (Object o: objects) {
                ret.add(o);
            }
        }
        return ret;
    }

}
