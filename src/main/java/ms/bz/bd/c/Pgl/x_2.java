/*
 * Returns an int read through reflection from the current WifiInfo as a trimmed decimal string, or
 * a helper-supplied string when it cannot be read.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

final class x_2 extends pbly.pgla {
    public x_2() {
    }

    @Override
    public final Object b(long number, String text, Object argument) {
        int intValue;
        Context context = pblv.a().c();
        String value = null;
        try {
            // A null context or service throws inside the try and is caught, so value stays null.
            WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}))).getConnectionInfo();
            // The method name is passed through pbla.a before the lookup; any lookup or invoke
            // failure leaves value null.
            Method declaredMethod = connectionInfo.getClass().getDeclaredMethod(new String(pbla.a((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}))), new Class[0]);
            declaredMethod.setAccessible(true);
            intValue = ((Integer) declaredMethod.invoke(connectionInfo, new Object[0])).intValue();
            value = Integer.toString(intValue);
        } catch (Throwable ignored) {
        }
        // Example: a reflected value of 7 returns "7"; a failure returns the helper's string
        // instead.
        if (TextUtils.isEmpty(value)) {
            return (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        }
        return value.trim();
    }
}
