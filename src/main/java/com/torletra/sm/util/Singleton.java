package com.torletra.sm.util;

/**
 * Lazily holds one instance per Singleton object, built by create() on the first get().
 */
public abstract class Singleton<T> {

    public Object instance;

    public abstract Object create();

    /**
     * Locking on this makes concurrent first calls run create() only once. If create() returns
     * null, the next get() calls it again.
     */
    public final Object get() {
        Object result;
        synchronized (this) {
            if (this.instance == null) {
                this.instance = create();
            }
            result = this.instance;
        }
        return result;
    }
}
