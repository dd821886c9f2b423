/*
 * Runs tasks in posting order on one Android Handler. The handler either belongs to a new named
 * HandlerThread started here or is supplied by the caller.
 */
package com.dornezo.mtp.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {

    public Handler handler;

    public HandlerExecutor(String name) {
        HandlerThread thread = new HandlerThread(name);
        // The thread must start before getLooper, which waits until the looper exists.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void execute(Runnable command) {
        // post only queues the command; it runs later on the handler's thread.
        handler.post(command);
    }
}
