/*
 * Defines the binder interface of the service registry and its marshalling in both directions.
 * Stub.asInterface hands a caller the local object when the binder lives in its own process, and a
 * Proxy otherwise. Proxy methods write the interface token and arguments into a Parcel, make a
 * blocking transact call with a method code, and rethrow any exception the far side reported.
 * Stub.onTransact reads the same values in the same order, calls the implementation, and writes
 * the reply; HServiceManager extends Stub to supply that implementation.
 */
package com.dallevex.sm.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.dallevex.sm.model.HBinderInfo;

public interface IServiceManager extends IInterface {


    /**
     * 按pid注册Binder
     */
    void registerPidBinder(int pid, IBinder messenger) throws RemoteException;


    /**
     * 注册进程Service
     */
    void registerHPService(String serviceName, String hsmRegisterStubServiceProcessName, IBinder hsmRegisterStubService) throws RemoteException;

    /**
     * Drops the process-level entry registered under this process name.
     */
    void unregisterHPService(String hsmRegisterStubServiceProcessName) throws RemoteException;

    /**
     * Drops the entry registered under this service name.
     */
    void unregisterService(String serviceName) throws RemoteException;

    /**
     * Returns the HBinderInfo stored under the service name, or null; null crosses the binder as a
     * 0 marker.
     */
    HBinderInfo getServiceInfo(String serviceName) throws RemoteException;

    /**
     * Same arguments as registerHPService, but the entry is stored by service name.
     */
    void registerService(String serviceName, String hsmRegisterStubServiceProcessName, IBinder hsmRegisterStubService) throws RemoteException;

    /**
     * Looks up a process-level entry by process name; the implementation also accepts a
     * colon-prefixed short name.
     */
    HBinderInfo getHPServiceInfo(String hsmRegisterStubServiceProcessName) throws RemoteException;

    /**
     * Local-side base: an implementation extends it and becomes a Binder whose onTransact unpacks
     * incoming calls.
     */
    abstract class Stub extends Binder implements IServiceManager {

        public Stub() {
            // attachInterface makes queryLocalInterface return this object for DESCRIPTOR, which
            // is how asInterface detects a same-process caller.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Method codes start at FIRST_CALL_TRANSACTION and are shared by Stub and Proxy. They
         * follow this numbering, not the declaration order, so renumbering one breaks any process
         * built with the old values.
         */
        static final int TRANSACTION_getServiceInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getHPServiceInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerPidBinder = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerHPService = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_registerService = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_unregisterService = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_unregisterHPService = (IBinder.FIRST_CALL_TRANSACTION + 6);

        /**
         * Written first in every request and checked by enforceInterface. It is also the reply to
         * INTERFACE_TRANSACTION, so it is what getInterfaceDescriptor returns for this binder and
         * the key HSMCursor.getOrCreate uses for it.
         */
        private static final String DESCRIPTOR = "com.dallevex.sm.manager.IServiceManager";

        public static IServiceManager asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (((iInterface != null) && (iInterface instanceof IServiceManager))) {
                return ((IServiceManager) iInterface);
            }
            // The binder belongs to another process, or its local interface is not an
            // IServiceManager, so every call goes through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getServiceInfo: {
                    // enforceInterface throws if the request's interface token does not match
                    // DESCRIPTOR, so calls written for another interface are rejected.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    HBinderInfo _result = this.getServiceInfo(_arg0);
                    // writeNoException comes before the result, so Proxy's readException finds a
                    // clean status first.
                    reply.writeNoException();
                    // A nullable result is sent as an int marker: 1 followed by the parcelled
                    // HBinderInfo, or 0 alone, matching the readInt check in Proxy.getServiceInfo.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getHPServiceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    HBinderInfo _result = this.getHPServiceInfo(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_registerPidBinder: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    IBinder _arg1;
                    // readStrongBinder returns a proxy to the caller's binder, or the original
                    // local object when it was sent from this process.
                    _arg1 = data.readStrongBinder();
                    this.registerPidBinder(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerHPService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // Arguments are read in the order Proxy.registerHPService wrote them: service
                    // name, process name, then binder.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    IBinder _arg2;
                    _arg2 = data.readStrongBinder();
                    this.registerHPService(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    IBinder _arg2;
                    _arg2 = data.readStrongBinder();
                    this.registerService(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.unregisterService(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterHPService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.unregisterHPService(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Other codes go to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IServiceManager {
            /**
             * Handle to the remote registry; asBinder returns it, so wrapping it again with
             * asInterface yields another Proxy over the same binder.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerPidBinder(int pid, IBinder messenger) throws RemoteException {
                // Parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    _data.writeStrongBinder(messenger);
                    // Flags 0 make this a two-way call that blocks until the registry replies.
                    remote.transact(Stub.TRANSACTION_registerPidBinder, _data, _reply, 0);
                    // Rethrows an exception the registry wrote into the reply; after
                    // writeNoException it reads nothing else.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerHPService(String serviceName, String hsmRegisterStubServiceProcessName, IBinder hsmRegisterStubService) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    _data.writeString(hsmRegisterStubServiceProcessName);
                    _data.writeStrongBinder(hsmRegisterStubService);
                    remote.transact(Stub.TRANSACTION_registerHPService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterHPService(String hsmRegisterStubServiceProcessName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(hsmRegisterStubServiceProcessName);
                    remote.transact(Stub.TRANSACTION_unregisterHPService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterService(String serviceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    remote.transact(Stub.TRANSACTION_unregisterService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public HBinderInfo getServiceInfo(String serviceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                HBinderInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    remote.transact(Stub.TRANSACTION_getServiceInfo, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors the 1/0 marker written by onTransact: 0 means the service name is
                    // unregistered.
                    if ((0 != _reply.readInt())) {
                        // The HBinderInfo is read before the finally block recycles the reply
                        // parcel.
                        _result = HBinderInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerService(String serviceName, String hsmRegisterStubServiceProcessName, IBinder hsmRegisterStubService) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    _data.writeString(hsmRegisterStubServiceProcessName);
                    _data.writeStrongBinder(hsmRegisterStubService);
                    // The caller blocks until HServiceManager has linked the death recipient and
                    // stored the entry.
                    remote.transact(Stub.TRANSACTION_registerService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public HBinderInfo getHPServiceInfo(String hsmRegisterStubServiceProcessName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                HBinderInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(hsmRegisterStubServiceProcessName);
                    remote.transact(Stub.TRANSACTION_getHPServiceInfo, _data, _reply, 0);
                    _reply.readException();
                    // 0 means no process entry matched, including after the short-name fallback.
                    if ((0 != _reply.readInt())) {
                        _result = HBinderInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
