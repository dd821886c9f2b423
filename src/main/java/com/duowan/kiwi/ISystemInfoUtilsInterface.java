/*
 * Defines a Binder IPC contract for fetching an Android ID, a device ID and a byte array of system
 * info from another process. Stub is the receiving side: it decodes each incoming transaction
 * code, calls the matching abstract method, and writes a no-exception header and then the result
 * into the reply. Proxy is the calling side: it writes the interface token, sends the code over
 * its remote binder, and reads the header and the result back in that same order. Default answers
 * every method with null and does no IPC.
 */
package com.duowan.kiwi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISystemInfoUtilsInterface extends IInterface {

    byte[] getSystemInfoBytes() throws RemoteException;

    String getDeviceId() throws RemoteException;

    String getAndroidId() throws RemoteException;

    class Default implements ISystemInfoUtilsInterface {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getAndroidId() {
            return null;
        }

        @Override
        public String getDeviceId() {
            return null;
        }

        @Override
        public byte[] getSystemInfoBytes() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ISystemInfoUtilsInterface {

        /**
         * Proxy writes this descriptor as the interface token and onTransact checks it with
         * enforceInterface, so both processes must use the same string.
         */
        static final String DESCRIPTOR = "com.duowan.kiwi.ISystemInfoUtilsInterface";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, giving 1, 2 and 3; caller and
         * receiver must agree on them, so renumbering breaks peers built with the old numbers.
         */
        static final int TRANSACTION_getAndroidId = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getDeviceId = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSystemInfoBytes = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a queryLocalInterface lookup with that
            // descriptor in the same process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Only application call codes carry a token, while system codes such as
            // INTERFACE_TRANSACTION lie outside this range and skip the check. A token mismatch
            // makes enforceInterface throw a SecurityException.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getAndroidId: {
                    String string = getAndroidId();
                    // The header must come before the value because Proxy calls readException
                    // before it reads the result.
                    reply.writeNoException();
                    reply.writeString(string);
                }
                break;
                case TRANSACTION_getDeviceId: {
                    String string = getDeviceId();
                    reply.writeNoException();
                    reply.writeString(string);
                }
                break;
                case TRANSACTION_getSystemInfoBytes: {
                    byte[] bytes = getSystemInfoBytes();
                    reply.writeNoException();
                    reply.writeByteArray(bytes);
                }
                break;
                default: {
                    // Binder handles any remaining system codes and returns false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        public static class Proxy implements ISystemInfoUtilsInterface {

            /**
             * Must be set before any call, since every method sends through it.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getAndroidId() throws RemoteException {
                String _result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a synchronous call that blocks until the reply parcel is
                    // filled.
                    remote.transact(Stub.TRANSACTION_getAndroidId, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply; otherwise
                    // it consumes the no-exception header.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                String _result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getDeviceId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] getSystemInfoBytes() throws RemoteException {
                byte[] _result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getSystemInfoBytes, _data, _reply, 0);
                    _reply.readException();
                    // createByteArray pairs with writeByteArray on the Stub side and yields null
                    // when a null array was written.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
