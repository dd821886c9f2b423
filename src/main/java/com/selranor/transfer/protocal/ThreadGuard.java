package com.selranor.transfer.protocal;

/**
 * Marks a thread on which no message may be marshalled: TransferHelper refuses while it holds a
 * value.
 */
public class ThreadGuard {
    public static final ThreadLocal<Object> guard = new ThreadLocal<>();
}
