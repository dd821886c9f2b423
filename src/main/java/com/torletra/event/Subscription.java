package com.torletra.event;

import java.lang.reflect.Method;

/**
 * One subscriber method of one registered subscriber.
 */
final class Subscription {
    final Object subscriber;
    final Method method;
    final ThreadMode threadMode;
    /**
     * Cleared by unregister, so events already queued for the subscriber are dropped.
     */
    volatile boolean active = true;

    Subscription(Object subscriber, Method method, ThreadMode threadMode) {
        this.subscriber = subscriber;
        this.method = method;
        this.threadMode = threadMode;
    }
}
