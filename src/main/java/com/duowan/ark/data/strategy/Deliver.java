package com.duowan.ark.data.strategy;

/**
 * Runs a callback on the thread a listener expects.
 */
public abstract class Deliver {
    public abstract void deliver(Runnable runnable);
}
