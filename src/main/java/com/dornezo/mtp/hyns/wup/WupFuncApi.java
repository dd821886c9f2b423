package com.dornezo.mtp.hyns.wup;

/**
 * Marks a method description that calls a WUP servant function.
 */
public interface WupFuncApi {
}
