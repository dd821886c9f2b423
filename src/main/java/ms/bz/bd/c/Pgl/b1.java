/*
 * Binds to a remote service, waits three seconds for the connection and sends one Binder
 * transaction. The transaction carries the package name, a hex digest of the first signing
 * certificate and a key. The reply string is passed to the callback. The connection callbacks set
 * c on connect and clear it on disconnect, and c is read after the wait. The service is unbound in
 * finally whenever binding succeeded.
 */
package ms.bz.bd.c.Pgl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import java.security.MessageDigest;

/**
 * 绑定远程服务，经 Binder 查询标识。
 */
public final class b1 {

    public final Context a;

    /**
     * Written by the ServiceConnection callbacks and read by c after the sleep. It is null until a
     * connection arrives.
     */
    public c1 c;
    public ServiceConnection d;
    /**
     * Cached hex digest of the signing certificate. It stays null when no signature or digest is
     * available, so the next call to a retries.
     */
    public String b;

    public b1(Context context) {
        com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        this.d = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                b1.b(b1.this, new c1(binder));
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                b1.b(b1.this, null);
            }
        };
        this.a = context;
    }

    public static void b(b1 client, c1 service) {
        client.c = service;
    }

    public final String a(c1 binderImpl, String key) {
        String packageName = a.getPackageName();
        // 缓存签名摘要
        if (b == null) {
            byte[] signature = null;
            try {
                // 64 is PackageManager.GET_SIGNATURES. Only the first certificate is digested.
                PackageInfo packageInfo = a.getPackageManager().getPackageInfo(packageName, 64);
                if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                    signature = packageInfo.signatures[0].toByteArray();
                }
            } catch (Exception ignored) {
            }

            String hexString = null;
            if (signature != null) {
                try {
                    MessageDigest digest = MessageDigest.getInstance((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
                    if (digest != null) {
                        byte[] bytes = digest.digest(signature);
                        StringBuilder sb = new StringBuilder();
                        for (byte value : bytes) {
                            // Setting bit 0x100 forces three hex digits, and chars 1 to 3 keep the
                            // low two. For example, byte 0x0A becomes "10a" and then "0a".
                            sb.append(Integer.toHexString((value & 0xFF) | 0x100), 1, 3);
                        }
                        hexString = sb.toString();
                    }
                } catch (Exception ignored2) {
                    hexString = null;
                }
            }
            b = hexString;
        }

        String signatureHash = b;
        c1 clientImpl = binderImpl;
        // Throws NullPointerException for a null binderImpl before any Parcel is obtained.
        clientImpl.getClass();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String identifier = null;
        try {
            data.writeInterfaceToken((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
            data.writeString(packageName);
            data.writeString(signatureHash);
            data.writeString(key);
            IBinder delegate = clientImpl.a;
            // Transaction code 1 with flags 0 is a synchronous call that blocks until the remote
            // side replies.
            delegate.transact(1, data, reply, 0);
            // Rethrows an exception reported by the remote side. The catch then leaves identifier
            // null.
            reply.readException();
            identifier = reply.readString();
        } catch (Exception e) {
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        } finally {
            // Both parcels go back to the pool on every path, including failure.
            data.recycle();
            reply.recycle();
        }
        return identifier;
    }

    public final void c(pblk.pblb callback) {
        // Refuses to run on the main thread because the method sleeps and blocks on a Binder call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
        }
        Intent intent = new Intent();
        String targetPackage = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        String serviceClass = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        intent.setComponent(new ComponentName(targetPackage, serviceClass));
        String action = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        intent.setAction(action);

        boolean bound = false;
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE. A false result returns at once, without calling
            // the callback.
            bound = a.bindService(intent, this.d, 1);
            if (!bound) return;
            try {
                // Connection callbacks arrive on the main thread, so this thread waits a fixed
                // three seconds for c. If no connection arrives in that time, c is still null and
                // the callback is never called.
                SystemClock.sleep(3000L);
            } catch (Exception ignored) {
            }
            c1 service = c;
            if (service != null) {
                String key = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
                String id = a(service, key);
                if (callback != null) {
                    // Called only when a connection arrived. id can still be null if the
                    // transaction failed.
                    callback.ms(id);
                }
            }
        } catch (Throwable ignored) {
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
        } finally {
            // Unbinds only after a successful bind, because unbinding a connection that was never
            // bound throws.
            if (bound) {
                a.unbindService(d);
            }
        }
    }
}
