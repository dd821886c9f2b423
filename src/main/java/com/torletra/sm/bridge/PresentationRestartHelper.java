/*
 * Binder interface with one call that restarts a presentation, identified by a package name. The
 * Stub checks the interface token, reads the string and calls restartPresentation. Proxy only
 * holds the remote binder and leaves the call itself to subclasses.
 */
package com.torletra.sm.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PresentationRestartHelper extends IInterface {
    void restartPresentation(String packageName);

    abstract static class Stub extends Binder implements PresentationRestartHelper {

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case Proxy.TRANSACTION_restartPresentation: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    // The string may be null if the sender wrote null.
                    _arg0 = data.readString();
                    this.restartPresentation(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public abstract static class Proxy implements PresentationRestartHelper {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * The Stub's dispatch reads this constant, so it is the code senders must use.
             */
            static final int TRANSACTION_restartPresentation = (IBinder.FIRST_CALL_TRANSACTION + 0);
        }

        private static final String DESCRIPTOR = "com.dallevex.sm.bridge.PresentationRestartHelper";
    }
}
