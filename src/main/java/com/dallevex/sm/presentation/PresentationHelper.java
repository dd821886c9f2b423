/*
 * Binds a local view container to a presentation service named by serviceName. startPresentation
 * polls the shared HLocalPresentationManager on a worker thread until the service accepts the
 * current surfaceModel. It then routes the container's touch events to that service and relays the
 * service's Bundle callbacks to callback. The static PresentationRestartManager keeps helpers by
 * serviceName so that a restarted process can be matched back to its helper. Failing to connect,
 * or calling unregister, drops the helper from that map. surfaceModel, container and callback must
 * be set before startPresentation runs.
 */
package com.dallevex.sm.presentation;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallevex.sm.bridge.IPresentationBridgeCallback;
import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.model.HSurfaceModel;

import java.util.Map;

public class PresentationHelper {

    /**
     * Shared registry of live helpers; because entries are removed by serviceName, helpers with
     * the same name share one slot.
     */
    public static class PresentationRestartManager {
        public Context context;
        public Map<String, PresentationHelper> helpers;

        public void removeHelper(PresentationHelper helper) {
            ApiDelegate.getInstance().getLogApi().error("neo1946", "PresentationRestartManager:removeHelper");
            helpers.remove(helper.serviceName);
        }
    }

    public static PresentationRestartManager instance;

    public String serviceName;
    public Context context;

    public int width;
    public int height;

    public int restartCount;

    public HPresentationContainer container;
    public IPresentationCallBack callback;

    public void unregister() {
        if (instance != null) {
            instance.removeHelper(this);
        }
    }

    public HSurfaceModel surfaceModel;

    public void startPresentation() {
        ApiDelegate.getInstance().getLogApi().error("neo1946", "startPresentation");
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Six attempts, with a 500 ms pause after each failure, give the service about
                // three seconds in total to become ready.
                int tryCount = 6;
                for (int i = 0; i < tryCount; i++) {
                    if (HLocalPresentationManager.getInstance(context).dispatchOnPrepare(serviceName, surfaceModel)) {
                        ApiDelegate.getInstance().getLogApi().error("neo1946", "HPService:" + serviceName + " is Ready!");
                        container.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return HLocalPresentationManager.getInstance(context).dispatchOnTouch(serviceName, surfaceModel, event);
                            }
                        });

                        HLocalPresentationManager.getInstance(context).registerCallback(serviceName, surfaceModel, new IPresentationBridgeCallback.Stub() {

                            @Override
                            public void onCallback(Bundle data) throws RemoteException {
                                callback.onBridgeData(data);
                            }
                        });
                        // Returning here skips the not-ready path, so the helper stays registered
                        // for restarts.
                        return;
                    } else {
                        Log.e("neo1946", "HPService:" + serviceName + "  not ready waiting");
                    }

                    try {
                        Thread.sleep(500);
                    } catch (Throwable e) {
                    }
                }

                // Reached only when every attempt fails; removing the helper means later restart
                // notices for this service are ignored.
                callback.onServiceNotReady();
                unregister();
            }

        }).start();
    }

}
