/*
 * Receives restart notices for a process. If a known helper serves that process, it asks the
 * helper's callback whether to reconnect. If so, it fills a fresh Bundle for the stored size,
 * swaps it into the existing surface model and reruns startPresentation.
 */
package com.dallevex.sm.presentation;

import android.os.Bundle;
import android.os.RemoteException;

import com.dallevex.sm.bridge.PresentationRestartHelper;
import com.dallevex.sm.config.ApiDelegate;

class PresentationRestartCallback extends PresentationRestartHelper.Stub {

    private PresentationHelper.PresentationRestartManager manager;

    @Override
    public void restart(String processName) throws RemoteException {
        ApiDelegate.getInstance().getLogApi().error("neo1946", "PresentationRestartManager:restart:" + processName);
        // A full name in this package is cut to its suffix, keeping the colon:
        // "com.example.app:render" becomes ":render", which matches how helpers are keyed by
        // serviceName.
        if (processName.startsWith(manager.context.getPackageName())) {
            int index = processName.lastIndexOf(":");
            if (index > 0) {
                processName = processName.substring(index);
            }
        }

        if (manager.helpers != null && manager.helpers.get(processName) != null) {
            PresentationHelper helper = manager.helpers.get(processName);
            // The count rises only for matched helpers.
            ApiDelegate.getInstance().getLogApi().error("neo1946", "PresentationRestartManager:on start" + ":" + (++helper.restartCount));
            if (helper.callback.needRestart()) {
                ApiDelegate.getInstance().getLogApi().error("neo1946", "PresentationRestartManager:restart");
                Bundle data = new Bundle();
                helper.callback.onSurfaceAvailable(data, helper.width, helper.height);
                helper.surfaceModel.data = data;
                helper.startPresentation();
            } else {
                ApiDelegate.getInstance().getLogApi().error("neo1946", "PresentationRestartManager:not need restart");
            }
        }
    }
}
