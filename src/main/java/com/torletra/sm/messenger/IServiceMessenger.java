/*
 * Defines the three one-way calls a process's messenger accepts, with a hand-written binder Stub
 * and Proxy. Proxy writes the interface token and arguments into a Parcel and sends them with
 * FLAG_ONEWAY and no reply. Stub.onTransact checks the token, reads the arguments back in the same
 * order and dispatches them to the implementation. asInterface returns the local object when the
 * binder lives in this process and wraps it in a Proxy otherwise. The descriptor and the
 * transaction codes must match on both sides, because only the code number crosses the process
 * boundary.
 */
package com.torletra.sm.messenger;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远端Binder，主要是处理消息体的转换
 */
public interface IServiceMessenger extends IInterface {
    /**
     * service manager connected.
     *
     * @param iBinder service manager的binder
     * @throws RemoteException
     */
    void onServiceManagerConnected(IBinder iBinder) throws RemoteException;

    /**
     * 注销AIDL Stub远程调用服务
     *
     * @param serviceName 服务名
     */
    void unregisterStub(String serviceName);

    /**
     * 移除Remote Binder
     *
     * @param serviceName 服务名, 仅在需要移除远端缓存的Binder时调用
     */
    void removeRemoteBinder(String serviceName);

    /**
     * 假设当前的IInterface用于远端连接
     */
    abstract class Stub extends Binder implements IServiceMessenger {

        /**
         * Proxy writes this token and Stub's enforceInterface checks it, so a Parcel carrying any
         * other token is rejected before dispatch.
         */
        private static final String DESCRIPTOR = "com.dallevex.sm.messenger.IServiceMessenger";

        /**
         * The codes run FIRST_CALL_TRANSACTION, +1 and +2; Stub and Proxy must agree on them,
         * since the number alone selects the method.
         */
        private static final int TRANSACTION_onServiceManagerConnected = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_removeRemoteBinder = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_unregisterStubService = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and object share a process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query with the same token the proxies
                    // write.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onServiceManagerConnected:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder iBinder = data.readStrongBinder();
                    // These are one-way calls, so reply is never written.
                    onServiceManagerConnected(iBinder);
                    return true;
                case TRANSACTION_removeRemoteBinder:
                    data.enforceInterface(DESCRIPTOR);
                    String serviceName = data.readString();
                    removeRemoteBinder(serviceName);
                    return true;
                case TRANSACTION_unregisterStubService:
                    data.enforceInterface(DESCRIPTOR);
                    String stubServiceName = data.readString();
                    unregisterStub(stubServiceName);
                    return true;
                default:
                    // Codes this interface does not know go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static IServiceMessenger asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A binder from the same process is used directly, skipping Parcel marshalling.
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof IServiceMessenger) {
                return (IServiceMessenger) iIn;
            }

            return new HServiceMessenger.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IServiceMessenger {
            public IBinder remote;//远端的binder

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onServiceManagerConnected(IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(iBinder);
                    // A null reply with FLAG_ONEWAY lets transact return once the call is queued,
                    // without waiting for the other side to run it.
                    remote.transact(TRANSACTION_onServiceManagerConnected, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void unregisterStub(String serviceName) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serviceName);
                    remote.transact(TRANSACTION_unregisterStubService, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // unregisterStub and removeRemoteBinder declare no RemoteException, so a
                    // failed send is only printed here, while onServiceManagerConnected passes its
                    // failure to the caller.
                    e.printStackTrace();
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void removeRemoteBinder(String serviceName) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serviceName);
                    remote.transact(TRANSACTION_removeRemoteBinder, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder so the proxy can be passed on or written into
                // a Parcel.
                return remote;
            }
        }
    }
}
