/*
 * Runnable with a run gate and a callback for outcome, error and timing.
 */
package com.duowan.ark.util.thread;

/**
 * K thread的runnable
 */
public interface KRunnable extends Runnable {

    boolean shouldRun();

    void onResult(boolean canRun, Throwable e, long startRun, long endRun);
}
