/*
 * Groups an empty pool interface, an empty ObjectPool implementing it and an empty subclass, plus
 * ObjectPool's simple name.
 */
package com.duowan.ark.pool;

/**
 * Object borrow, return to pools;
 */
public class BorrowPools {

	public static final String objectPoolName = ObjectPool.class.getSimpleName();

    public interface IPool<T>{
    }

    public static class SynchronizedObjectPool<T> extends ObjectPool<T>{

    }

    public static class ObjectPool<T> implements IPool<T>{

    }

}
