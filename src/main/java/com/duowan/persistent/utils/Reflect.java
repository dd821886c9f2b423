/*
 * Invokes a method by name on an object through reflection, looking only at methods declared by
 * the object's runtime class itself, not inherited ones, and lifting access checks so private
 * methods can be called.
 */
package com.duowan.persistent.utils;

import com.duowan.ark.util.KLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflect {
    public static final Object TAG = "Reflect";
    public static Object invokeMethod(final String methodName, final Object ownerInstance, final Object[] params, final Class[] paramTypes) {
        try {
            // Every lookup or invocation failure, including an exception thrown by the target
            // method, is logged and ends in the null return below.
            final Method m = ownerInstance.getClass().getDeclaredMethod(methodName, paramTypes);
            m.setAccessible(true);
            try {
                return m.invoke(ownerInstance, params);
            } catch (IllegalAccessException e) {
                KLog.infoException(TAG, e);
            } catch (IllegalArgumentException e) {
                KLog.infoException(TAG, e);
            } catch (InvocationTargetException e) {
                KLog.infoException(TAG, e);
            }
        } catch (NoSuchMethodException e) {
            KLog.infoException(TAG, e);
        } catch (SecurityException e) {
            KLog.infoException(TAG, e);
        }

        return null;
    }
}
