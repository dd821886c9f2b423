/*
 * Loads a class by name, creates an instance and calls a no-argument method on it, all through
 * reflection. Returns a helper-supplied string when that call yields true, otherwise null.
 */
package ms.bz.bd.c.Pgl;

import java.lang.reflect.Method;

final class u0 extends pbly.pgla {
    public u0() {
    }

    @Override
    public final Object b(long number, String text, Object argument) {
        boolean flag;
        try {
            Class cls = Class.forName((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
            Method declaredMethod = cls.getDeclaredMethod((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}), new Class[0]);
            declaredMethod.setAccessible(true);
            // newInstance needs an accessible no-argument constructor; if it fails, the catch
            // returns null.
            Object newInstance = cls.newInstance();
            if (newInstance != null) {
                flag = ((Boolean) declaredMethod.invoke(newInstance, new Object[0])).booleanValue();
            } else {
                flag = false;
            }
            return flag ? (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}) : null;
        } catch (Throwable error) {
            // Any failure, including a null Boolean being unboxed, ends here with null.
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
            return null;
        }
    }
}
