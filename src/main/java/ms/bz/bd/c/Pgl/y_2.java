/*
 * Invokes a public no-argument method of a class named by the helper, returning its Long result or
 * null on any failure.
 */
package ms.bz.bd.c.Pgl;

import java.lang.reflect.Method;

final class y_2 extends pbly.pgla {
    public y_2() {
    }

    @Override
    public final Object b(long number, String text, Object argument) {
        try {
            Method method = Class.forName((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{})).getMethod((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}), new Class[0]);
            if (method != null) {
                // A null receiver works only for a static method; otherwise invoke throws and null
                // is returned.
                return (Long) method.invoke(null, new Object[0]);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
