package com.torletra.event;

/**
 * Which thread a subscriber method is called on.
 */
public enum ThreadMode {
    /**
     * The thread that posted the event.
     */
    PostThread,
    /**
     * The main thread; posts from other threads are handed over to it.
     */
    MainThread,
    /**
     * One background thread, in order; posts from a background thread are delivered on it directly.
     */
    BackgroundThread,
    /**
     * A pool thread of its own for every event.
     */
    Async
}
