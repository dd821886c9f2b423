package com.torletra.sm.util;

import android.os.IBinder;
import android.os.IInterface;

public class IStubHelp {
    /**
     * The AIDL interface str (the interface's name, also its descriptor) over the binder: the
     * binder's own object when it lives in this process, else the interface's Stub.Proxy calling
     * it. Throws when cls has no such proxy.
     */
    public static Object getServiceStub(IBinder iBinder, String str, Class<?> cls) throws ReflectiveOperationException {
        IInterface local = iBinder.queryLocalInterface(str);
        if (cls.isInstance(local)) {
            return local;
        }
        Object proxy = cls.getClassLoader().loadClass(cls.getName() + "$Stub$Proxy").getDeclaredConstructor().newInstance();
        proxy.getClass().getField("remote").set(proxy, iBinder);
        return proxy;
    }
}
