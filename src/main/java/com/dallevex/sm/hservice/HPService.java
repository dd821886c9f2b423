/*
 * Runs a presentation process's service. On creation it initialises HRemotePresentationManager and
 * registers that manager's binder through HServiceMessenger, under the HPresentationBridge class
 * name and this process's name. When started with the isRestart extra, it asks a
 * PresentationRestartHelper, looked up through HSM, to restart this process's state.
 * HServiceManager.restartService sets that extra after a registered binder dies.
 */
package com.dallevex.sm.hservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dallevex.sm.HSM;
import com.dallevex.sm.bridge.HPresentationBridge;
import com.dallevex.sm.bridge.PresentationRestartHelper;
import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.messenger.HServiceMessenger;
import com.dallevex.sm.presentation.HRemotePresentationManager;
import com.dallevex.sm.util.Utils;

public class HPService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        //注册messager到serviceManagerService
        ApiDelegate.getInstance().getLogApi().info("HPService", "onStartCommand:" + Utils.getProcessName(HPService.this));

        // Initialisation comes before the registration, so the registered binder is read from an
        // initialised manager.
        HRemotePresentationManager.getInstance().init(this);
        HServiceMessenger.getInstance(this).registerHpService(HPresentationBridge.class.getCanonicalName(), HRemotePresentationManager.getInstance().getBinder(), Utils.getProcessName(HPService.this));
    }


    /**
     * 带isRestart标记启动时，交给PresentationRestartHelper处理重启
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ApiDelegate.getInstance().getLogApi().info("HPService", "onStartCommand" + HPService.class.getCanonicalName());
        boolean isRestart = false;
        // A null intent, which a sticky service can receive when the system recreates it, counts
        // as a normal start.
        if (null != intent) {
            isRestart = intent.getBooleanExtra("isRestart", false);
        }
        if (isRestart) {
            ApiDelegate.getInstance().getLogApi().info("HPService", "onRestart");
            PresentationRestartHelper helper = HSM.getInstance(this).getService(PresentationRestartHelper.class);
            if (helper != null) {
                // Any exception from the restart is logged and printed, so a failed restart leaves
                // the service running.
                try {
                    helper.restart(Utils.getProcessName(this));
                } catch (Exception e) {
                    ApiDelegate.getInstance().getLogApi().info("HPService", "RemoteException:" + (e.getMessage() == null ? "registerMessenger error" : e.getMessage()));
                    e.printStackTrace();
                }
            } else {
                ApiDelegate.getInstance().getLogApi().info("HPService", "helper is null");
            }
        }
        // START_STICKY asks the system to recreate the service if its process is killed.
        return Service.START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
