/*
 * Holds static state shared by the socket code: an atomic counter of active threads and a Handler
 * bound to the main Looper.
 */
package com.torletra.applibrary.socket;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 记录活动的 socket 线程数，并提供主线程 Handler
 */
public class SocketThreadMonitor {

    /**
     * Atomic, so any thread can change it without locking; starts at zero.
     */
    public static final AtomicInteger activeThreadCount = new AtomicInteger(0);

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AtomicInteger getActiveThreadCount() {
        return activeThreadCount;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
