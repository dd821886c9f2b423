/*
 * Reads and writes single array elements without letting an exception reach the caller. Each
 * getter returns the element, or the supplied default when the access throws, as for a null array
 * or an index outside 0..length-1. Each setter skips the write in those cases, and every caught
 * exception goes to ArkUtils.logDebug with the tag ArrayEx.
 */
package com.raldavex.collections;

import com.duowan.ark.ArkUtils;

/**
 * @desc:  数组类
 */

public class ArrayEx {

    public static byte getByte(byte[] bytes, int i,byte def) {
        try {
            // For example, getByte(new byte[]{7}, 1, (byte) 0) throws
            // ArrayIndexOutOfBoundsException here and returns 0.
            return bytes[i];
        }catch (Exception e) {
            ArkUtils.logDebug("ArrayEx",e);
        }

        return def;
    }

    public static float getFloat(float[] floats, int i, float def) {
        try {
            return floats[i];
        }catch (Exception e) {
            ArkUtils.logDebug("ArrayEx",e);
        }

        return def;
    }

    public static int getInt(int[] ints, int i, int def) {
        try {
            return ints[i];
        }catch (Exception e) {
            ArkUtils.logDebug("ArrayEx",e);
        }

        return def;
    }

    public static long getLong(long[] longs, int i, long def) {
        try {
            return longs[i];
        }catch (Exception e) {
            ArkUtils.logDebug("ArrayEx",e);
        }

        return def;
    }

    public static Object getObject(Object[] objects, int i,Object def) {
        try {
            // A null element is returned as null; def is used only when the access throws.
            return objects[i];
        }catch (Exception e) {
            ArkUtils.logDebug("ArrayEx",e);
        }

        return def;
    }

    public static String getString(String[] strings, int i, String def) {
        try {
            return strings[i];
        }catch (Exception e) {
            ArkUtils.logDebug("ArrayEx",e);
        }

        return def;
    }

    public static void setFloat(float[] floats, int i, float value) {
        try {
            // A failed write leaves the array unchanged and gives the caller no sign of it.
            floats[i] = value;
        }catch (Exception e) {
            ArkUtils.logDebug("ArrayEx",e);
        }
    }

    public static void setLong(long[] longs, int i, long value) {
        try {
            longs[i] = value;
        }catch (Exception e) {
            ArkUtils.logDebug("ArrayEx",e);
        }
    }
}
