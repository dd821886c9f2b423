/*
 * A Binder interface for the registry of named and per-process service binders, laid out as AIDL
 * would generate it. Stub decodes transaction codes 1 to 7 into calls on the implementing object.
 * Proxy encodes calls for a binder that lives in another process. The two sides must agree on the
 * descriptor token, on each code number and on the order of fields per call.
 */
package com.torletra.sm.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.torletra.sm.model.HBinderInfo;

public interface IServiceManager extends IInterface {

    /**
     * Transaction 5: service name, then process name, then binder.
     */
    void registerService(String serviceName, String processName, IBinder service) throws RemoteException;

    /**
     * Transaction 6.
     */
    void unregisterService(String serviceName);

    /**
     * Transaction 1. The reply holds a presence flag, followed by the HBinderInfo when an entry
     * was found.
     */
    HBinderInfo queryService(String serviceName) throws RemoteException;

    /**
     * Transaction 4. HServiceManager stores the entry under processName.
     */
    void registerHpService(String hpClsName, String processName, IBinder service) throws RemoteException;

    /**
     * Transaction 7.
     */
    void unregisterHpService(String processName);

    /**
     * Transaction 2.
     */
    HBinderInfo queryHpService(String processName);

    /**
     * Transaction 3.
     */
    void registerMessenger(int pid, IBinder messenger);


    /**
     * The server side, which routes incoming transactions to the abstract methods of the
     * implementing registry.
     */
    abstract class Stub extends Binder implements IServiceManager {

        private static final String DESCRIPTOR = "com.dallevex.sm.manager.IServiceManager";

        public Stub() {
            // attachInterface makes queryLocalInterface on this binder return this object, which
            // is what asInterface relies on.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The manager behind the binder when it lives in this process; null for another process's. */
        public static IServiceManager asInterface(IBinder obj) {
            IInterface iIn = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iIn instanceof IServiceManager ? (IServiceManager) iIn : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries such as IBinder.getInterfaceDescriptor, the value
                // HSMCursor uses as its cache key.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case 1: {  // query service
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, so a call built for another interface fails before any data
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    HBinderInfo result = this.queryService(name);
                    reply.writeNoException();
                    // Writes 1 and then the parcel, or 0 alone; Proxy.queryService reads this int
                    // to decide whether to unparcel. The flag 1 passed to writeToParcel is
                    // PARCELABLE_WRITE_RETURN_VALUE.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    String strProcessName = data.readString();
                    HBinderInfo result = this.queryHpService(strProcessName);
                    reply.writeNoException();
                    // Same presence-flag layout as code 1.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    // readStrongBinder yields the sender's binder or a proxy for it, so the
                    // registry can link to its death.
                    IBinder messenger = data.readStrongBinder();
                    this.registerMessenger(pid, messenger);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the caller wrote them: class name, process name, binder.
                    String strHpClsName = data.readString();
                    String strProcessName = data.readString();
                    IBinder b = data.readStrongBinder();
                    this.registerHpService(strHpClsName, strProcessName, b);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read as service name, process name, then binder, matching
                    // Proxy.registerService.
                    String strServiceName = data.readString();
                    String strProcessName = data.readString();
                    IBinder b = data.readStrongBinder();
                    this.registerService(strServiceName, strProcessName, b);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    String strServiceName = data.readString();
                    this.unregisterService(strServiceName);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    String strProcessName = data.readString();
                    this.unregisterHpService(strProcessName);
                    reply.writeNoException();
                    return true;
                }
                // Unknown codes go to Binder.onTransact, which returns false for any code it does
                // not handle.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }

            }
        }

        @Override
        public IBinder asBinder() {
            // A Stub serves as its own binder.
            return this;
        }


        /**
         * The client side wrapping a remote registry binder. It has no constructor that takes the
         * binder, so remote must be set before any call.
         */
        public static class Proxy implements IServiceManager {

            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerService(String serviceName, String processName, IBinder service) throws RemoteException {
                // Parcels come from the pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token is written first, then name, process name and binder, which is the
                    // order Stub's case 5 reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    _data.writeString(processName);
                    _data.writeStrongBinder(service);
                    // Flag 0 makes this a two-way call that blocks until the reply arrives.
                    remote.transact(5, _data, _reply, 0);
                    // Rethrows any exception that the remote side recorded at the start of the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterService(String serviceName) {

            }

            @Override
            public HBinderInfo queryService(String serviceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                HBinderInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means no entry was registered under that name.
                    if (0 != _reply.readInt()) {
                        // CREATOR reads back the fields that writeToParcel wrote on the Stub side.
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
            public void registerHpService(String hpClsName, String processName, IBinder service) throws RemoteException {

            }

            @Override
            public void unregisterHpService(String processName) {

            }

            @Override
            public HBinderInfo queryHpService(String processName) {
                return null;
            }

            @Override
            public void registerMessenger(int pid, IBinder messenger) {

            }

        }


    }
}
