package com.torletra.sm.bridge;

import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface carried over Binder with a single onResult call. The Proxy marshals the
 * Bundle, makes a synchronous transact, and copies the reply bundle back into the caller's Bundle.
 * The Stub unmarshals the Bundle, calls onResult, and writes that same Bundle back into the reply.
 * Any changes the receiver makes to the Bundle therefore reach the sender, so the argument is
 * in-out.
 */
public interface IPresentationBridgeCallback extends IInterface {
    void onResult(Bundle result);

    public abstract static class Stub extends Binder implements IPresentationBridgeCallback {

        /**
         * Cast an IBinder object into an com.torletra.sm.bridge.IPresentationBridgeCallback interface,
         * generating a proxy if needed.
         */
        public static com.torletra.sm.bridge.IPresentationBridgeCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder is a local object registered under DESCRIPTOR, it is returned
            // directly and calls skip marshaling altogether.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.torletra.sm.bridge.IPresentationBridgeCallback))) {
                return ((com.torletra.sm.bridge.IPresentationBridgeCallback) iin);
            }
            return new com.torletra.sm.bridge.IPresentationBridgeCallback.Stub.Proxy(obj);
        }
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
                case Proxy.TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    android.os.Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onResult(_arg0);
                    reply.writeNoException();
                    // Writes the possibly modified bundle back, which is what the Proxy reads into
                    // the caller's Bundle.
                    if ((_arg0 != null)) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements com.torletra.sm.bridge.IPresentationBridgeCallback {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(Bundle result) {
                // Parcels come from a pool, so both are recycled in finally whatever the transact
                // does.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 means a synchronous call that blocks until the remote onResult
                    // returns.
                    mRemote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                    // Data is copied back only when the reply carries a bundle and the caller
                    // passed one; with a null argument the returned data is ignored.
                    if (reply.readInt() != 0 && result != null) {
                        result.readFromParcel(reply);
                    }
                } catch (RemoteException e) {
                    // the remote side is gone, there is nobody to deliver the result to
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The Stub's switch reads this same constant, so both sides agree on the code.
             */
            static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        }

        /**
         * Must match the token written by the other side exactly; enforceInterface rejects any
         * other string.
         */
        private static final java.lang.String DESCRIPTOR = "com.dallevex.sm.bridge.IPresentationBridgeCallback";
    }
}
