/*
 * Binder interface for page-load events (start, DOM ready, finish, progress, error) in the
 * standard AIDL Stub/Proxy layout. A Proxy writes the interface token and arguments into a Parcel
 * and calls transact with a per-method code. On the receiving side, Stub.onTransact checks the
 * token, reads the arguments in the same order and calls the matching method. Codes and argument
 * order must stay identical in both halves, or calls reach the wrong method with misread values.
 */
package com.dornezo.hybrid.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebViewLoadListenerAIDL extends IInterface {
    void onPageStarted(String url) throws RemoteException;

    void onDomContentLoaded(String url) throws RemoteException;

    void onPageFinished(String url) throws RemoteException;

    void onProgressChanged(int newProgress) throws RemoteException;

    void onReceivedError(int errorCode, String description, String failingUrl) throws RemoteException;

    abstract class Stub extends Binder implements IWebViewLoadListenerAIDL {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process, so their calls skip parceling.
            this.attachInterface(this, "com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Codes are 1 started, 2 DOM loaded, 3 progress, 4 finished, 5 error, which
                // differs from the order the methods are declared in.
                case 1:
                    // Throws SecurityException when the incoming token does not match this
                    // descriptor.
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    String startedUrl = data.readString();
                    this.onPageStarted(startedUrl);
                    // Writes the no-exception header that the proxy's readException expects to
                    // find first.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    String domLoadedUrl = data.readString();
                    this.onDomContentLoaded(domLoadedUrl);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    int newProgress = data.readInt();
                    this.onProgressChanged(newProgress);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    String finishedUrl = data.readString();
                    this.onPageFinished(finishedUrl);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    // Reads int, string, string, mirroring the order the proxy writes them.
                    int errorCode = data.readInt();
                    String description = data.readString();
                    String failingUrl = data.readString();
                    this.onReceivedError(errorCode, description, failingUrl);
                    reply.writeNoException();
                    return true;
                // IBinder.INTERFACE_TRANSACTION, the query a client sends to learn the descriptor;
                // the reply is the descriptor string alone.
                case 1598968902:
                    reply.writeString("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    return true;
                default:
                    // Unknown codes fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side that turns each call into a transaction on remote; remote has to be assigned
         * before any method is called.
         */
        public static class Proxy implements IWebViewLoadListenerAIDL {
            public IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            public void onPageStarted(String url) throws RemoteException {
                // Parcels come from a pool and are returned in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    _data.writeString(url);
                    // Flags 0 makes this a blocking call that waits for the reply.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the receiving side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onDomContentLoaded(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    _data.writeString(url);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onPageFinished(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    _data.writeString(url);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onProgressChanged(int newProgress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    _data.writeInt(newProgress);
                    // Progress uses code 3, matching the stub's case 3 rather than the declaration
                    // order.
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onReceivedError(int errorCode, String description, String failingUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    _data.writeInt(errorCode);
                    _data.writeString(description);
                    _data.writeString(failingUrl);
                    // Error arguments go out as int, string, string, the order case 5 reads them
                    // back.
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
