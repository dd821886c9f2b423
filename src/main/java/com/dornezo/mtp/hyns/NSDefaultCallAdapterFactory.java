/*
 * Call adapter factory that matches only methods whose raw return type is NSCall or a subtype. It
 * returns an identity adapter that passes the call through unchanged.
 */
package com.dornezo.mtp.hyns;

import java.lang.reflect.Method;

public class NSDefaultCallAdapterFactory extends NSCallAdapter.Factory {

    @Override
    public NSCallAdapter get(Method method) {
        Class<?> rawReturnType = NSCallAdapter.Factory.getRawType(method.getGenericReturnType());
        // A method returning, for example, String gets null here, which lets the next factory in
        // the list try.
        if (!NSCall.class.isAssignableFrom(rawReturnType)) {
            return null;
        }
        return new NSCallAdapter<NSCall, NSCall>() {
            @Override
            public NSCall adapt(NSCall call) {
                return call;
            }
        };
    }
}
