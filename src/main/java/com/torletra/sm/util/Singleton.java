/*
 * Lazy holder: the first get() calls create() under this object's lock and keeps the result for
 * later calls.
 */
package com.torletra.sm.util;

public abstract class Singleton<T> {

    public T instance;

    public abstract T create();

    public final T get() {
        T result;
        synchronized (this) {
            if (this.instance == null) {
                this.instance = create();
            }
            result = this.instance;
        }
        return result;
    }
}
