/*
 * Runs each task on a cached thread pool, which reuses idle threads and otherwise creates new ones
 * named with a running number.
 */
package com.dornezo.mtp.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HandlerPoolExecutor implements Executor {

    public ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        public int counter = 0;
        @Override
        public Thread newThread(Runnable r) {
            // Threads are named HandlerPoolExecutor-0, HandlerPoolExecutor-1 and so on, in
            // creation order.
            return new Thread(r, "HandlerPoolExecutor-" + counter ++);
        }
    });

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
