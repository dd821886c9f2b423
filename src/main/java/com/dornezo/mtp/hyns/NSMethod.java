package com.dornezo.mtp.hyns;

import com.dornezo.mtp.data.DataListener;

import java.lang.reflect.Method;

/**
 * One call made on an NS interface proxy: the interface, the method and its arguments; a protocol
 * subclass turns its raw result into an NSResponse.
 */
public abstract class NSMethod {
    public final Class funcApi;
    public final Object proxy;
    public final Method method;
    public final Object[] args;

    public NSMethod(Class funcApi, Object proxy, Method method, Object[] args) {
        this.funcApi = funcApi;
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    /**
     * Identifies the call, for example to share adapters and stats between calls of one method.
     */
    public Object getMethodKey() {
        return method.getName();
    }

    public abstract NSResponse buildResponse(NSResult result, DataListener listener);
}
