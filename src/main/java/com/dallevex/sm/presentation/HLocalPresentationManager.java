/*
 * Process-wide front end that sends surface operations to the HPresentationBridge that HSM returns
 * for a named process: show, release, touch dispatch and callback registration. Each call fetches
 * the bridge again, logs and gives up when none is found, and turns a RemoteException into a
 * printed trace and a false result. Successful show, release and registration record the model in
 * surfaceModels under its Surface, so a later model for the same surface replaces the earlier one.
 * The first non-null context from init is used for every HSM lookup.
 */
package com.dallevex.sm.presentation;

import android.content.Context;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.Surface;

import com.dallevex.sm.HSM;
import com.dallevex.sm.bridge.HPresentationBridge;
import com.dallevex.sm.bridge.IPresentationBridgeCallback;
import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.model.HSurfaceModel;
import com.dallevex.sm.util.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HLocalPresentationManager {
    public static final Singleton<HLocalPresentationManager> instance = new Singleton<HLocalPresentationManager>() {
        @Override
        public HLocalPresentationManager create() {
            return new HLocalPresentationManager();
        }
    };
    public Context context;
    /**
     * Written after each successful bridge call; nothing in this class removes an entry.
     */
    public Map<Surface, HSurfaceModel> surfaceModels = new ConcurrentHashMap<>();

    public static HLocalPresentationManager getInstance(Context context) {
        HLocalPresentationManager.instance.get().init(context);
        return HLocalPresentationManager.instance.get();
    }

    public final void init(Context context) {
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * A null model is refused with the same log line as a missing bridge; the model is recorded
     * only if show returns without throwing.
     */
    public boolean dispatchOnPrepare(String sharedProcessName, HSurfaceModel surfaceModel) {
        try {
            HPresentationBridge hPresentationBridge = HSM.getInstance(this.context).getPresentationBridge(sharedProcessName);
            if (hPresentationBridge == null || surfaceModel == null) {
                ApiDelegate.getInstance().getLogApi().error("HLocal", "dispatchOnPrepare hPresentationBridge == null ,processName=" + sharedProcessName);
                return false;
            }
            hPresentationBridge.show(surfaceModel);
            surfaceModels.put(surfaceModel.surface, surfaceModel);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Calls release, yet still records the model in surfaceModels afterwards. A RemoteException is
     * printed and the method returns false.
     */
    public boolean transformData(String name, HSurfaceModel surfaceModel) {
        // Starts true; only a missing bridge or a RemoteException sets it to false.
        boolean bool = true;

        try {
            HPresentationBridge hPresentationBridge = HSM.getInstance(this.context).getPresentationBridge(name);
            if (hPresentationBridge == null) {
                ApiDelegate.getInstance().getLogApi().error("HLocal", "transformData hPresentationBridge == null ,processName=" + name);
                bool = false;
            } else {
                hPresentationBridge.release(surfaceModel);
                surfaceModels.put(surfaceModel.surface, surfaceModel);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            bool = false;
        }

        return bool;
    }

    /**
     * Returns the bridge's own result and, unlike the other calls, records nothing in
     * surfaceModels.
     */
    public boolean dispatchOnTouch(String name, HSurfaceModel surfaceModel, MotionEvent motionEvent) {
        if (surfaceModel == null) {
            return false;
        } else {
            try {
                HPresentationBridge hPresentationBridge = HSM.getInstance(this.context).getPresentationBridge(name);
                if (hPresentationBridge == null) {
                    ApiDelegate.getInstance().getLogApi().error("HLocal", "dispatchOnTouch hPresentationBridge == null ,processName=" + name);
                    return false;
                } else {
                    return hPresentationBridge.dispatchTouchEvent(surfaceModel, motionEvent);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Returns nothing, so a missing bridge or a failed call shows only in the log or the printed
     * trace.
     */
    public void registerCallback(String uuid, HSurfaceModel surfaceModel, IPresentationBridgeCallback callback) {
        try {
            HPresentationBridge hPresentationBridge = HSM.getInstance(this.context).getPresentationBridge(uuid);
            if (hPresentationBridge == null) {
                ApiDelegate.getInstance().getLogApi().error("HLocal", "registCallback hPresentationBridge == null ,processName=" + uuid);
                return;
            }

            hPresentationBridge.registerCallback(surfaceModel, callback);
            surfaceModels.put(surfaceModel.surface, surfaceModel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
