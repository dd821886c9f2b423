/*
 * Process-wide static registries. protocolCache wraps a ConcurrentHashMap keyed by class.
 * objectCache wraps an Android LruCache capped at 100 entries. transporterFactory lazily builds a
 * transporter for an NSHttpProtocol.
 */
package com.dornezo.mtp.hyns;

import android.util.LruCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NS {
    public static final SingleInstanceCache<Class, NSProtocol> protocolCache = new SingleInstanceCache<Class, NSProtocol>(new SingleInstanceCache.Cache<Class, NSProtocol>() {
        public Map<Class, NSProtocol> map = new ConcurrentHashMap<>();
    }) {
    };
    public static final SingleInstanceCache<Class, Object> objectCache = new SingleInstanceCache<Class, Object>(new SingleInstanceCache.Cache<Class, Object>() {
        public LruCache<Class, Object> lruCache = new LruCache<Class, Object>(100);
    }) {
    };
    /**
     * If this is still null when a proxy method runs, NSServiceInvocationHandler creates no
     * transporter, and the new call is built with a null transporter.
     */
    public static LazyTransporter transporterFactory;


    public interface LazyTransporter {
        NSTransporter createTransporter(NSHttpProtocol nsHttpProtocol);
    }

    public static LazyTransporter getTransporterFactory() {
        return transporterFactory;
    }


}
