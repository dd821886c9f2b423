/*
 * Binder interface for driving a presentation surface in another component. The Stub reads each
 * incoming transaction code, checks the interface token, and unmarshals the arguments. It then
 * calls the matching abstract method and writes the reply. The transaction names differ from the
 * methods they reach: showSurface calls dispatchOnPrepare, hideSurface calls transformData,
 * dispatchTouchEvent calls dispatchOnTouch, getPresentationBundle calls getBundle and
 * registerCallback calls registCallback. Proxy only holds the remote binder, leaving every call
 * body to subclasses.
 */
package com.torletra.sm.bridge;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.torletra.sm.model.HSurfaceModel;

public interface HPresentationBridge extends IInterface {
    void dispatchOnPrepare(HSurfaceModel surfaceModel) throws RemoteException;

    void transformData(HSurfaceModel hSurfaceModel) throws RemoteException;

    boolean dispatchOnTouch(HSurfaceModel hSurfaceModel, MotionEvent event) throws RemoteException;

    Bundle getBundle(HSurfaceModel hSurfaceModel) throws RemoteException;

    void registCallback(HSurfaceModel surfaceModel, IPresentationBridgeCallback cb) throws RemoteException;

    public abstract static class Stub extends Binder implements HPresentationBridge {

        /**
         * Codes are FIRST_CALL_TRANSACTION plus an offset, and the offsets do not follow
         * declaration order: showSurface is 0, dispatchTouchEvent 1, hideSurface 2. Senders must
         * use these exact numbers.
         */
        static final int TRANSACTION_showSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_hideSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_dispatchTouchEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getPresentationBundle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // The descriptor keeps the com.dallevex name, not this package; callers' interface
                // tokens must match this string exactly.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.dallevex.sm.bridge.HPresentationBridge");
                    return true;
                }
                case TRANSACTION_showSurface: {
                    data.enforceInterface("com.dallevex.sm.bridge.HPresentationBridge");
                    HSurfaceModel _arg0;
                    // Nullable parcelable convention: a nonzero int means the object's fields
                    // follow, and 0 means null was sent with nothing after it.
                    if ((0 != data.readInt())) {
                        _arg0 = HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.dispatchOnPrepare(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hideSurface: {
                    data.enforceInterface("com.dallevex.sm.bridge.HPresentationBridge");
                    HSurfaceModel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.transformData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchTouchEvent: {
                    data.enforceInterface("com.dallevex.sm.bridge.HPresentationBridge");
                    HSurfaceModel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    MotionEvent _arg1;
                    // The touch event's presence flag comes after the surface model's data, so the
                    // sender must write the arguments in this same order.
                    if ((0 != data.readInt())) {
                        _arg1 = MotionEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    boolean _result = this.dispatchOnTouch(_arg0, _arg1);
                    reply.writeNoException();
                    // The boolean result travels as an int, 1 for true and 0 for false, after the
                    // no-exception header.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getPresentationBundle: {
                    data.enforceInterface("com.dallevex.sm.bridge.HPresentationBridge");
                    HSurfaceModel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    Bundle _result = this.getBundle(_arg0);
                    reply.writeNoException();
                    // Reply layout is the exception header, then a presence flag, then the bundle
                    // only if the flag is 1.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface("com.dallevex.sm.bridge.HPresentationBridge");
                    HSurfaceModel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IPresentationBridgeCallback _arg1;
                    // asInterface returns the local callback object when the binder lives in this
                    // process, a Proxy otherwise, and null for a null binder.
                    _arg1 = IPresentationBridgeCallback.Stub.asInterface(data.readStrongBinder());
                    this.registCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder, which answers framework codes such as dump and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }
        public static abstract class Proxy implements HPresentationBridge {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
