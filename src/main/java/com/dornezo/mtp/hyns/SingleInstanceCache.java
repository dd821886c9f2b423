/*
 * Abstract holder of one Cache fixed at construction. Cache declares no methods, so each
 * implementation supplies its own storage.
 */
package com.dornezo.mtp.hyns;

public abstract class SingleInstanceCache<T1, T2> {


    public SingleInstanceCache(Cache<T1, T2> cache) {
        this.cache = cache;
    }

    public final Cache<T1, T2> cache;

    public interface Cache<T1, T2> {

    }
}
