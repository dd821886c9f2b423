/*
 * Binder interface carrying one signal, that video playback has started, in the same Stub/Proxy
 * layout as the load listener. HYWebViewClient holds a Stub and calls onVideoPlay when a requested
 * URL's path ends in .mp4 or .m3u8. A Proxy sends transaction code 1 with only the interface token
 * and no arguments.
 */
package com.dornezo.hybrid.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebViewVideolistenerAIDL extends IInterface {
    void onVideoPlay() throws RemoteException;

    abstract class Stub extends Binder implements IWebViewVideolistenerAIDL {

        public Stub() {
            // Registering the descriptor lets same-process callers get this object back from
            // queryLocalInterface and call it directly.
            this.attachInterface(this, "com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL");
                    // The call has no arguments, so nothing is read after the token check.
                    this.onVideoPlay();
                    reply.writeNoException();
                    return true;
                // IBinder.INTERFACE_TRANSACTION query, answered with the descriptor string.
                case 1598968902:
                    reply.writeString("com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IWebViewVideolistenerAIDL {
            public IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            public void onVideoPlay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewVideolistenerAIDL");
                    // Blocking call; readException then rethrows any error from the receiving
                    // side.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
