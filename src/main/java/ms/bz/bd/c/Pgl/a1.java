/*
 * Lazily created singleton that holds one identifier string. The constructor builds a pblk whose
 * callback stores the delivered id in b. It then calls pblk.c(context) only while switch c is true
 * and the API level is 32 or lower. Any throwable during setup is swallowed. a() returns static d
 * when it is set, and the callback value otherwise.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.os.Build;

/**
 * 单例：通过 pblk 回调获取标识并保存。
 */
public final class a1 {

    public static volatile boolean c = true;
    public static volatile a1 e;

    public pblk a;
    public static String d;
    public String b = null;

    public a1(Context context) {
        try {
            a = new pblk(new pblk.pblb() {
                @Override
                public final void ms(String deviceId) {
                    a1.c(a1.this, deviceId);
                }
            });
            // 检查开关和API级别
            if (!c || Build.VERSION.SDK_INT > 32) {
                return;
            }
            a.c(context);
        } catch (Throwable ignored) {
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        }
    }

    /**
     * Double-checked locking on the volatile e, so concurrent first calls create only one
     * instance. Later calls ignore their context.
     */
    public static a1 b(Context context) {
        if (e == null) {
            synchronized (a1.class) {
                if (e == null) {
                    e = new a1(context);
                }
            }
        }
        return e;
    }

    public static void c(a1 provider, String id) {
        provider.b = id;
    }

    public final String a() {
        return d != null ? d : b;
    }
}
