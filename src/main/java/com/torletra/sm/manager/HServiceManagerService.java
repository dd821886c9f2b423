/*
 * An Android service that hosts the HServiceManager registry. onCreate passes it the service as
 * its context. onStartCommand maps start intents, by action, onto register and unregister calls on
 * the shared instance. Register intents carry binders as HBinderInfo parcelables, together with a
 * process name and a pid. After the service entry is handled, any messenger binder sent along is
 * stored and called back with the registry's own binder, which is how other processes obtain it.
 * onBind returns null, so clients reach the registry through these callbacks and not through
 * bindService.
 */
package com.torletra.sm.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.messenger.IServiceMessenger;
import com.torletra.sm.model.HBinderInfo;
import com.torletra.sm.util.Utils;

public class HServiceManagerService extends Service {

    /**
     * Created when the field is initialised, so it is tied to the looper of the thread that
     * constructs the service.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        ApiDelegate.getInstance().getLogApi().error("sm_trace", "HServiceManagerService oncreate|process:" + Utils.getProcessName(this));
        // Gives the registry the context it needs for restarts and for lookups by short process
        // name.
        HServiceManager.getInstance().setContext(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With the default sticky return of super.onStartCommand, the system may restart the
        // service with a null intent after its process was killed. That case skips dispatch.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // An unknown action falls through and has no effect.
        if ("hsm_register_service_action".equals(intent.getAction())) {
            handleRegisterService(intent);
        } else if ("hsm_un_register_service_action".equals(intent.getAction())) {
            handleUnregisterService(intent);
        } else if ("hsm_register_hp_service_action".equals(intent.getAction())) {
            handleRegisterHpService(intent);
        } else if ("hsm_un_register_hp_service_action".equals(intent.getAction())) {
            handleUnregisterHpService(intent);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void handleUnregisterHpService(Intent intent) {
        String processName = intent.getStringExtra("hsm_process_name");

        HServiceManager.getInstance().unregisterHpService(processName);
    }

    /**
     * Stores the messenger first, then sends it the registry binder. A RemoteException, for
     * example from a dead messenger, is printed and otherwise ignored.
     */
    private void registerMessenger(int pid, IBinder messenger) {
        HServiceManager.getInstance().registerMessenger(pid, messenger);

        IServiceMessenger serviceMessenger = IServiceMessenger.Stub.asInterface(messenger);
        try {
            if (serviceMessenger != null) {
                serviceMessenger.onServiceManagerConnected(HServiceManager.getInstance().asBinder());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void handleUnregisterService(Intent intent) {
        String strServiceName = intent.getStringExtra("hsm_service_name");
        HServiceManager.getInstance().unregisterService(strServiceName);
    }

    private void handleRegisterHpService(Intent intent) {
        ApiDelegate.getInstance().getLogApi().info("HServiceManagerService", "registerHPService");
        // The class name arrives in the same hsm_service_name extra that plain registrations use.
        String strHpClsName = intent.getStringExtra("hsm_service_name");
        HBinderInfo stubBinderInfo = intent.getParcelableExtra("hsm_register_stub_service_binder_info");
        HBinderInfo messengerBinderInfo = intent.getParcelableExtra("hsm_messenger_binder_info");
        // -1 when hsm_pid is missing, and registerMessenger then drops the messenger.
        int pid = intent.getIntExtra("hsm_pid", -1);
        String processName = intent.getStringExtra("hsm_process_name");
        try {
            // An empty or missing name skips registration, but the messenger below is still
            // handled.
            if (!TextUtils.isEmpty(strHpClsName)) {
                HServiceManager.getInstance().registerHpService(strHpClsName, processName, stubBinderInfo.getBinder());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the messenger is registered and notified even when
            // registering the service throws RemoteException.
            if (messengerBinderInfo != null) {
                registerMessenger(pid, messengerBinderInfo.getBinder());
            }
        }
    }

    private void handleRegisterService(Intent intent) {
        String strServiceName = intent.getStringExtra("hsm_service_name");
        HBinderInfo stubBinderInfo = intent.getParcelableExtra("hsm_register_stub_service_binder_info");
        HBinderInfo messengerBinderInfo = intent.getParcelableExtra("hsm_messenger_binder_info");
        // Defaults to -1 when the extra is absent, and the messenger is then rejected.
        int pid = intent.getIntExtra("hsm_pid", -1);
        String processName = intent.getStringExtra("hsm_process_name");
        try {
            if (!TextUtils.isEmpty(strServiceName)) {
                HServiceManager.getInstance().registerService(strServiceName, processName, stubBinderInfo.getBinder());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // The messenger is registered and notified even if registerService threw.
            if (messengerBinderInfo != null) {
                registerMessenger(pid, messengerBinderInfo.getBinder());
            }
        }

    }

    /**
     * Returning null means bindService cannot connect to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
