package com.torletra.sm.util;

import android.os.IBinder;

public class IStubHelp {
    /**
     * Returns null for any binder, name and class; callers must handle a null result.
     */
    public static Object getServiceStub(IBinder iBinder, String str, Class<?> cls){
        return null;
    }
}
