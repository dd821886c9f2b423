/*
 * Binder interface through which a manager drives this process: attach the manager's binder, and
 * drop a cached ordinary or Hp binder by name. Stub unpacks incoming transactions and calls the
 * implementation, while Proxy packs calls for a binder in another process. All three calls are
 * sent with FLAG_ONEWAY and no reply parcel, so a caller does not block on the callee and sees
 * none of its exceptions, and the Stub writes no reply for them.
 */
package com.dallevex.sm.messenger;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceMessenger extends IInterface {

    void removeRemoteBinder(String name) throws RemoteException;

    void attachServiceManager(IBinder serviceManager) throws RemoteException;

    void removeRemoteHpBinder(String name) throws RemoteException;

    public abstract static class Stub extends Binder implements IServiceMessenger {
        /**
         * Interface token that Proxy writes first and onTransact checks on each call; both sides
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.dallevex.sm.messenger.IServiceMessenger";

        /**
         * Transaction codes; Proxy and onTransact must agree on each number and on the order of
         * arguments in the parcel.
         */
        static final int TRANSACTION_attachServiceManager = 1;
        static final int TRANSACTION_removeRemoteBinder = 2;
        static final int TRANSACTION_removeRemoteHpBinder = 3;


        /**
         * attachInterface lets queryLocalInterface return this object to callers in the same
         * process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder from this process yields the Stub itself, so calls become
         * direct Java calls, and any other binder is wrapped in a Proxy.
         */
        public static IServiceMessenger asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return iface != null && iface instanceof IServiceMessenger ? (IServiceMessenger) iface : new IServiceMessenger.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query; codes not handled here fall through to Binder's
                // default handling.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_attachServiceManager:
                    // enforceInterface rejects a parcel whose token differs before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _arg0 = data.readStrongBinder();
                    this.attachServiceManager(_arg0);
                    return true;
                case TRANSACTION_removeRemoteBinder:
                    data.enforceInterface(DESCRIPTOR);
                    String _arg1 = data.readString();
                    this.removeRemoteBinder(_arg1);
                    return true;
                case TRANSACTION_removeRemoteHpBinder:
                    data.enforceInterface(DESCRIPTOR);
                    String _arg2 = data.readString();
                    this.removeRemoteHpBinder(_arg2);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IServiceMessenger {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void removeRemoteBinder(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    // Returns once the one-way transaction is handed off; only _data is obtained,
                    // and the finally block recycles it even when transact throws.
                    this.remote.transact(TRANSACTION_removeRemoteBinder, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void attachServiceManager(IBinder serviceManager) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(serviceManager);
                    this.remote.transact(TRANSACTION_attachServiceManager, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void removeRemoteHpBinder(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    this.remote.transact(TRANSACTION_removeRemoteHpBinder, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

        }
    }
}
