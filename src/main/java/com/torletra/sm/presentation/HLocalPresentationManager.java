/*
 * Caller-side front for the presentation bridge. Each method looks up the HPresentationBridge
 * registered for a process name through HSM and forwards the call across it. The shared instance
 * keeps the first non-null context, and every bridge lookup uses it. Models that were prepared,
 * updated or given a callback are recorded in surfaceModels, keyed by their surface. A missing
 * bridge is logged, and where a method returns a value, a missing bridge or a RemoteException
 * yields false.
 */
package com.torletra.sm.presentation;

import android.content.Context;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.torletra.sm.HSM;
import com.torletra.sm.bridge.HPresentationBridge;
import com.torletra.sm.bridge.IPresentationBridgeCallback;
import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.model.HSurfaceModel;
import com.torletra.sm.util.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HLocalPresentationManager {

    /**
     * Raw map from a model's surface to the latest model sent for it. A later call with the same
     * surface replaces the entry. ConcurrentHashMap rejects null keys, so a null surface makes put
     * throw.
     */
    public Map surfaceModels = new ConcurrentHashMap();
    public Context context;

    public HLocalPresentationManager() {
    }

    public final static Singleton<HLocalPresentationManager> instance = new Singleton<HLocalPresentationManager>
            () {
        @Override
        public HLocalPresentationManager create() {
            return new HLocalPresentationManager();
        }
    };

    /**
     * Only the first context is kept. Later calls, including every getInstance call, leave it
     * unchanged.
     */
    public final void setContext(Context context) {
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Offers the first caller's context to the shared instance, then returns that instance.
     */
    public static HLocalPresentationManager getInstance(Context context) {
        instance.get().setContext(context);
        return instance.get();
    }

    /**
     * Returns true only when a bridge exists and the remote call went through. The model is
     * recorded after the remote call, so a call that throws is not stored.
     */
    public boolean dispatchOnPrepare(String processName, HSurfaceModel model) {
        try {
            HPresentationBridge hPresentationBridge = HSM.getInstance(context).getPresentationBridge(processName);
            if (hPresentationBridge == null || model == null) {
                ApiDelegate.getInstance().getLogApi().error("HLocal", "dispatchOnPrepare hPresentationBridge == null ," +
                        "processName=" + processName);
                return false;
            }
            hPresentationBridge.dispatchOnPrepare(model);
            surfaceModels.put(model.surface, model);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean transformData(String processName, HSurfaceModel model) {
        try {
            HPresentationBridge hPresentationBridge = HSM.getInstance(context).getPresentationBridge(processName);
            if (hPresentationBridge == null) {
                ApiDelegate.getInstance().getLogApi().error("HLocal", "transformData hPresentationBridge == null ," +
                        "processName=" + processName);
                return false;
            }
            hPresentationBridge.transformData(model);
            surfaceModels.put(model.surface, model);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the remote presentation's own touch result; touches do not change surfaceModels.
     */
    public boolean dispatchOnTouch(String processName, HSurfaceModel model, MotionEvent event) {
        if (model == null) {
            return false;
        }
        try {
            HPresentationBridge hPresentationBridge = HSM.getInstance(context).getPresentationBridge(processName);
            if (hPresentationBridge == null) {
                ApiDelegate.getInstance().getLogApi().error("HLocal", "dispatchOnTouch hPresentationBridge == null ," +
                        "processName=" + processName);
                return false;
            }
            return hPresentationBridge.dispatchOnTouch(model, event);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Nothing is returned, so a missing bridge or a RemoteException shows only in the log or the
     * stack trace.
     */
    public void registCallback(String processName, HSurfaceModel model, IPresentationBridgeCallback
            callback) {
        try {
            HPresentationBridge hPresentationBridge = HSM.getInstance(context).getPresentationBridge(processName);
            if (hPresentationBridge == null) {
                ApiDelegate.getInstance().getLogApi().error("HLocal", "registCallback hPresentationBridge == null ," +
                        "processName=" + processName);
                return;
            }
            hPresentationBridge.registCallback(model, callback);
            surfaceModels.put(model.surface, model);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
