/*
 * Creates its value lazily: get locks on this object, calls create only while instance is null,
 * then returns the stored value.
 */
package com.dallevex.sm.util;

public abstract class Singleton<T> {
    public T instance;

    public abstract T create();

    public final T get() {
        synchronized (this) {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }
    }
}
