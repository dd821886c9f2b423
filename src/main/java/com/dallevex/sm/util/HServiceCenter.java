/*
 * Supplies the static lookup that buildServiceIntent uses to resolve a shortened process name.
 */
package com.dallevex.sm.util;

import java.util.HashMap;

/**
 * 进程和Service映射表
 */
public class HServiceCenter {

    static {
        new HashMap<>();
    }

    public static Object lookup(String processName) {
        return null;
    }

}
