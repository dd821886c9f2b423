/*
 * Handles every method call on a service proxy. It has the protocol build an NSMethod from the
 * interface, method and arguments, and lazily obtains the protocol's transporter from NS's
 * factory. It then finds the method's call adapter and adapts a new NSCallImpl.
 */
package com.dornezo.mtp.hyns;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class NSServiceInvocationHandler implements InvocationHandler {
    public Class serviceInterface;
    public NSHttpProtocol protocol;

        @Override
        public Object invoke(Object proxy, final Method method, final Object[] args) {
            NSMethod medias2Method = protocol.buildMethod(serviceInterface, proxy, method, args);
            // The transporter is created only when the protocol has none. Later invocations reuse
            // it. With no factory registered, it remains null.
            if (NSHttpProtocol.getTransporter(protocol) == null) {
                if (NS.getTransporterFactory() != null) {
                   NSHttpProtocol. setTransporter(protocol,NS.getTransporterFactory().createTransporter(protocol));
                }
            }


            // With only the default factory, an adapter exists only for methods that return
            // NSCall.
            NSCallAdapter callAdapter = NSHttpProtocol.loadCallAdapter(protocol,method);


            // create a Call instance for this request
            // return an instance of the Call adapter
            return callAdapter.adapt(new NSHttpProtocol.NSCallImpl<>(medias2Method, NSHttpProtocol.getTransporter(protocol),protocol));
        }


    }
