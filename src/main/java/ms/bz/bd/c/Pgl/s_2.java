/*
 * Returns a Boolean read through reflection from the current NetworkInfo, or false when the
 * context is missing or any step fails.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

final class s_2 extends pbly.pgla {
    public s_2() {
    }

    @Override
    public final Object b(long number, String text, Object argument) {
        // When pblv.a().c() gives null, no service is touched and the method returns false.
        Context context = pblv.a().c();
        Boolean connected = Boolean.valueOf(false);
        if (context != null) {
            try {
                // The service name and both method names come from the string helper; a wrong name
                // or a failed lookup throws and is swallowed by the catch.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
                Method declaredMethod = connectivityManager.getClass().getDeclaredMethod((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}), new Class[0]);
                declaredMethod.setAccessible(true);
                NetworkInfo networkInfo = (NetworkInfo) declaredMethod.invoke(connectivityManager, new Object[0]);
                // A null NetworkInfo skips the second reflective call and falls through to false.
                if (networkInfo != null) {
                    Method declaredMethod2 = networkInfo.getClass().getDeclaredMethod((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}), new Class[0]);
                    declaredMethod2.setAccessible(true);
                    Boolean state = (Boolean) declaredMethod2.invoke(networkInfo, new Object[0]);
                    // A null result fails here and falls back to false
                    state.booleanValue();
                    return state;
                }
            } catch (Throwable ignored) {
            }
        }
        // Every path that does not return the reflected Boolean ends here with false.
        return connected;
    }
}
