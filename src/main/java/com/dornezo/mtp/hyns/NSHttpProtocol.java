/*
 * Abstract base class for proxy-driven protocols. Subclasses turn a service method invocation into
 * an NSMethod. findCallAdapter picks and caches one adapter per Method by asking
 * callAdapterFactories in list order. NSCallImpl bundles the built method, the transporter and the
 * protocol, and keeps a concurrent queue of in-flight functions. The static accessors let the
 * invocation handler read and set the transporter and load adapters.
 */
package com.dornezo.mtp.hyns;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class NSHttpProtocol extends NSProtocol {
    public List<NSCallAdapter.Factory> callAdapterFactories = new ArrayList<>();
    public NSTransporter transporter;


    public abstract NSMethod buildMethod(Class serviceClass, Object proxy, Method method, Object[] args);

    public Map<Method, NSCallAdapter> callAdapterCache = new ConcurrentHashMap<>();

    /**
     * The first lookup takes no lock. The re-check inside the lock ensures concurrent first calls
     * for the same method run the factories only once. The first non-null factory result wins. A
     * null result is not cached, so every call for an unmatched method repeats the factory scan.
     */
    public final NSCallAdapter findCallAdapter(Method method) {
        NSCallAdapter callAdapter;
        callAdapter = callAdapterCache.get(method);
        if (callAdapter != null) {
            return callAdapter;
        }
        synchronized (callAdapterCache) {
            callAdapter = callAdapterCache.get(method);
            if (callAdapter == null) {
                for (NSCallAdapter.Factory factory : callAdapterFactories) {
                    callAdapter = factory.get(method);
                    if (callAdapter != null) {
                        callAdapterCache.put(method, callAdapter);
                        break;
                    }
                }
            }
            if (callAdapter == null) {
                // No factory can adapt this method; null is returned to the caller
                Objects.toString(method);
                for (NSCallAdapter.Factory factory : callAdapterFactories) {
                    factory.getClass();
                }
            }
            return callAdapter;
        }
    }

    {
        // This instance initializer runs before any subclass constructor body, so the default
        // factory sits at index 0. Because it matches every NSCall return type, factories appended
        // later are never reached for those methods.
        callAdapterFactories.add(new NSDefaultCallAdapterFactory());
    }

    public static class NSCallImpl<T> implements NSCall<T> {

        public NSMethod method;
        public NSTransporter transporter;
        /**
         * NSPendingCallCallback removes its function from this queue when any outcome arrives.
         */
        public ConcurrentLinkedQueue<NSFunction> pendingCalls = new ConcurrentLinkedQueue<>();
        public NSHttpProtocol protocol;


        public NSCallImpl(NSMethod method, NSTransporter transporter, NSHttpProtocol protocol) {
            this.method = method;
            this.transporter = transporter;
            this.protocol = protocol;
        }

        public static ConcurrentLinkedQueue getPendingCalls(NSCallImpl impl) {
            return impl.pendingCalls;
        }


        @Override
        public NSCall clone() {
            // The clone shares the method, transporter and protocol, but starts with an empty
            // pendingCalls queue.
            return new NSCallImpl(method, transporter, protocol);
        }

    }


    public static NSTransporter getTransporter(NSHttpProtocol protocol) {
        return protocol.transporter;
    }

    public static void setTransporter(NSHttpProtocol protocol, NSTransporter nsTransporter) {
        protocol.transporter = nsTransporter;
    }

    public static NSCallAdapter loadCallAdapter(NSHttpProtocol protocol, Method method) {
        return protocol.findCallAdapter(method);
    }
}
