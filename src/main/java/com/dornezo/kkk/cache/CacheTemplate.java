package com.dornezo.kkk.cache;

/**
 * 缓存数据模板
 */
public abstract class CacheTemplate<T> {

}
