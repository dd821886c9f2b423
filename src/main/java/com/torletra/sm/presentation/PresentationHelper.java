/*
 * Connects a local view container to a named remote presentation service. startPresentation polls
 * the service on a background thread until it reports ready, then forwards touch events from the
 * container, and result bundles from the service, to the callback. PresentationSurfaceListener
 * writes the instance state (size, surface model) and PresentationRestartStub reads it through the
 * static accessors. One static restart manager, shared by all helpers, maps service names to
 * helpers so that a restart request can find its helper; a helper that never becomes ready
 * dismisses itself and leaves that map.
 */
package com.torletra.sm.presentation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.torletra.sm.bridge.IPresentationBridgeCallback;
import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.model.HSurfaceModel;

import java.util.Map;

public class PresentationHelper {
    public IPresentationCallBack callback;

    public String serviceName;

    public Context context;

    /**
     * Last surface size, stored when the texture becomes available and reused to rebuild the
     * layout extras on restart.
     */
    public int width, height;

    /**
     * Incremented by the restart stub on each restart request that finds this helper.
     */
    public int restartCount;

    public HPresentationContainer container;

    public HSurfaceModel surfaceModel;

    /**
     * Static, so all helpers share one manager; it may be null, which removeFromRestartManager
     * checks for.
     */
    public static PresentationRestartManager restartManager;

    public static IPresentationCallBack getCallback(PresentationHelper helper) {
        return helper.callback;
    }

    public static Context getContext(PresentationHelper helper) {
        return helper.context;
    }

    public static String getServiceName(PresentationHelper helper) {
        return helper.serviceName;
    }

    public static HPresentationContainer getContainer(PresentationHelper helper) {
        return helper.container;
    }

    public static int getHeight(PresentationHelper helper) {
        return helper.height;
    }

    public static int getWidth(PresentationHelper helper) {
        return helper.width;
    }

    public static HSurfaceModel getSurfaceModel(PresentationHelper helper) {
        return helper.surfaceModel;
    }

    public static void setHeight(PresentationHelper helper, int height) {
        helper.height = height;
    }

    public static void setWidth(PresentationHelper helper, int width) {
        helper.width = width;
    }

    public static void setSurfaceModel(PresentationHelper helper, HSurfaceModel surfaceModel) {
        helper.surfaceModel = surfaceModel;
    }

    public static PresentationRestartManager getRestartManager() {
        return restartManager;
    }

    public void removeFromRestartManager() {
        if (restartManager != null) {
            restartManager.removeHelper(this);
        }
    }

    public static class PresentationRestartManager {
        public Context context;
        /**
         * Raw map keyed by service name, as removeHelper shows; the restart stub casts its values
         * back to PresentationHelper.
         */
        public Map helpers;

        public static Context getContext(PresentationRestartManager manager) {
            return manager.context;
        }

        public static Map getHelpers(PresentationRestartManager manager) {
            return manager.helpers;
        }

        public void removeHelper(PresentationHelper helper) {
            ApiDelegate.getInstance().getLogApi().error("orchid512", "PresentationRestartManager:removeHelper");
            helpers.remove(PresentationHelper.getServiceName(helper));
        }
    }

    public void startPresentation() {
        ApiDelegate.getInstance().getLogApi().error("orchid512", "startPresentation");
        // Runs off the calling thread because each failed readiness check sleeps for 500 ms.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Try up to six times for the remote service to become ready
                for (int i = 0; i < 6; i++) {
                    // A true result means the service accepted the surface model; six attempts,
                    // each failure followed by a 500 ms sleep, give about three seconds before
                    // giving up.
                    if (HLocalPresentationManager.getInstance(context).dispatchOnPrepare(serviceName, surfaceModel)) {
                        ApiDelegate.getInstance().getLogApi().error("orchid512", "HPService:" + serviceName + " is Ready!");

                        // The touch listener and the result callback are installed only after
                        // readiness, so events never reach a service that has not prepared.
                        container.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return HLocalPresentationManager.getInstance(context).dispatchOnTouch(serviceName, surfaceModel, event);
                            }
                        });
                        HLocalPresentationManager.getInstance(context).registCallback(serviceName, surfaceModel, new IPresentationBridgeCallback.Stub() {

                            @Override
                            public void onResult(Bundle bundle) {
                                callback.onBundleUpdate(bundle);
                            }
                        });
                        // Returning skips the dismissal below, which runs only after all six
                        // attempts fail.
                        return;
                    } else {
                        Log.e("orchid512", "HPService:" + serviceName + "  not ready waiting");
                        // An interruption is swallowed and the loop keeps polling.
                        try {
                            Thread.sleep(500);
                        } catch (Throwable e) {
                        }
                    }

                }
                // onDismiss is called on this background thread, not the thread that called
                // startPresentation.
                callback.onDismiss();
                removeFromRestartManager();
            }
        });
        thread.start();
    }
}
