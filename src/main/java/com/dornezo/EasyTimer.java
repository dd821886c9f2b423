/*
 * Holds a handler, a task and a delay for a repeating timer. Static getters let other classes in
 * the package read them, and one handler thread is created when the class loads and shared by
 * every instance.
 */
package com.dornezo;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.thread.KHandlerThread;

public class EasyTimer {
    public Handler handler;
    public Runnable task;
    public int delayMillis;

    public static final HandlerThread handlerThread = KHandlerThread.createHandlerThread("EasyTimer");

    public static int getDelayMillis(EasyTimer timer) {
        return timer.delayMillis;
    }

    public static Handler getHandler(EasyTimer timer) {
        return timer.handler;
    }

    public static Runnable getTask(EasyTimer timer) {
        return timer.task;
    }

}
