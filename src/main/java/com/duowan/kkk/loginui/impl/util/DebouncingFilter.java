/*
 * Suppresses repeated clicks with one static timestamp shared by every caller in the process.
 */
package com.duowan.kkk.loginui.impl.util;

public class DebouncingFilter {
    public static  long lastClickTime = 0;

    /**
     * With miniSecond 500, a call 300 ms after the last accepted one returns true; zero or
     * negative never debounces.
     */
    public static  boolean isDebounced(long miniSecond){
        if(miniSecond<=0){
            return false;
        }
        long now = System.currentTimeMillis();
        //在一次有效点击后的限制时间内再次点击,是防抖的
        if ((now - lastClickTime) < miniSecond)
            return true;
        lastClickTime = now;
        return false;
    }
}
