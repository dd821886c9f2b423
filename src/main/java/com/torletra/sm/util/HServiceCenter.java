/*
 * Shared static services map and a getService lookup that returns null.
 */
package com.torletra.sm.util;

import java.util.HashMap;

public class HServiceCenter {

    public static HashMap services = new HashMap();

    public static Object getService(String str){
        return null;
    }
}
