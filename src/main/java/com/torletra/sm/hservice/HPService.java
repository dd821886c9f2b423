/*
 * Service that hosts the presentation side of the bridge. On creation it gives itself to
 * HRemotePresentationManager as that manager's context. It then registers the manager's bridge
 * binder with HServiceMessenger under HPresentationBridge's canonical name and this process's
 * name. A start intent flagged isRestart asks the PresentationRestartHelper service, found through
 * HSM, to restart the presentation for this process.
 */
package com.torletra.sm.hservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torletra.sm.HSM;
import com.torletra.sm.bridge.HPresentationBridge;
import com.torletra.sm.bridge.PresentationRestartHelper;
import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.messenger.HServiceMessenger;
import com.torletra.sm.presentation.HRemotePresentationManager;
import com.torletra.sm.util.Utils;

public class HPService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Clients do not reach the bridge through onBind; they use the binder registered with
        // HServiceMessenger in onCreate.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApiDelegate.getInstance().getLogApi().info("HPService", "onStartCommand:" + Utils.getProcessName(this));
        // Must run before any bridge call reaches prepare, because prepare does nothing while the
        // manager has no context.
        HRemotePresentationManager.getInstance().setContext(this);
        HServiceMessenger.getInstance(this)
                .registerBinder(HPresentationBridge.class.getCanonicalName(), HRemotePresentationManager.getInstance().createBridge(), Utils.getProcessName(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ApiDelegate.getInstance().getLogApi().info("HPService", "onStartCommand" + getClass().getCanonicalName());
        if (intent != null && intent.getBooleanExtra("isRestart", false)) {
            ApiDelegate.getInstance().getLogApi().info("HPService", "onRestart");
            PresentationRestartHelper helper = (PresentationRestartHelper) HSM.getInstance(this)
                    .getService(PresentationRestartHelper.class);
            if (helper != null) {
                try {
                    helper.restartPresentation(Utils.getProcessName(this));
                } catch (Exception e) {
                    ApiDelegate.getInstance().getLogApi()
                            .info("HPService", "RemoteException:" + (e.getMessage() != null ? e
                                    .getMessage() : "registerMessenger error"));
                    e.printStackTrace();
                }
            } else {
                ApiDelegate.getInstance().getLogApi().info("HPService", "helper is null");
            }
        }

        // START_STICKY lets the system recreate the service after it is killed and pass a null
        // intent, which the null check above allows for.
        return START_STICKY;
    }


}
