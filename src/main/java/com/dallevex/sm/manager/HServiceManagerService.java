/*
 * Receives registrations through startService intents rather than binding. onStartCommand matches
 * the intent's action against four action strings and hands the extras to HServiceManager's
 * register or unregister methods in-process. After a register action it also records the caller's
 * messenger binder by pid. It then calls attachServiceManager on that binder, passing
 * HServiceManager's binder back so the caller can reach the registry directly. onCreate gives
 * HServiceManager this service as its context before any intent is handled.
 */
package com.dallevex.sm.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.messenger.IServiceMessenger;
import com.dallevex.sm.model.HBinderInfo;
import com.dallevex.sm.util.Utils;

public class HServiceManagerService extends Service {

    public Handler handler = new Handler();

    /**
     * Returns null, so clients cannot bind; they reach HServiceManager through the binder sent to
     * their messenger.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApiDelegate.getInstance().getLogApi().error("sm_dev", "HServiceManagerService oncreate|process:" + Utils.getProcessName(this));
        HServiceManager.getInstance().setContext(this);

        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Actions other than these four are ignored.
        if ("hsm_register_service_action".equals(intent.getAction())) {
            handleRegisterService(intent);
        } else if ("hsm_un_register_service_action".equals(intent.getAction())) {
            handleUnregisterService(intent);
        } else if ("hsm_register_hp_service_action".equals(intent.getAction())) {
            handleRegisterHPService(intent);
        } else if ("hsm_un_register_hp_service_action".equals(intent.getAction())) {
            handleUnregisterHPService(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    public final void handleRegisterHPService(Intent intent) {
        ApiDelegate.getInstance().getLogApi().info("HServiceManagerService", "registerHPService");
        // Both binders arrive wrapped in HBinderInfo parcelables; hsm_pid defaults to -1, which
        // registerPidBinder ignores.
        HBinderInfo messenger = intent.getParcelableExtra("hsm_messenger_binder_info");
        HBinderInfo hsmRegisterStubService = intent.getParcelableExtra("hsm_register_stub_service_binder_info");
        String hsmServiceName = intent.getStringExtra("hsm_service_name");
        int pid = intent.getIntExtra("hsm_pid", -1);
        String hsmRegisterStubServiceProcessName = intent.getStringExtra("hsm_process_name");
        try {
            // An empty or missing service name skips the registration, but the messenger is still
            // registered in finally.
            if (!TextUtils.isEmpty(hsmServiceName)) {
                HServiceManager.getInstance().registerHPService(hsmServiceName, hsmRegisterStubServiceProcessName, hsmRegisterStubService.getBinder());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Runs even after a RemoteException from registration, so the caller still receives
            // the manager binder.
            if (messenger != null) {
                registerBinder(pid, messenger.getBinder());
            }
        }
    }

    public final void handleRegisterService(Intent intent) {
        HBinderInfo messenger = intent.getParcelableExtra("hsm_messenger_binder_info");
        HBinderInfo hsmRegisterStubService = intent.getParcelableExtra("hsm_register_stub_service_binder_info");
        String hsmServiceName = intent.getStringExtra("hsm_service_name");
        int pid = intent.getIntExtra("hsm_pid", -1);
        String hsmRegisterStubServiceProcessName = intent.getStringExtra("hsm_process_name");
        try {
            if (!TextUtils.isEmpty(hsmServiceName)) {
                // Same extras as the process-level variant, but the binder goes into the
                // service-name registry, which getServiceInfo reads.
                HServiceManager.getInstance().registerService(hsmServiceName, hsmRegisterStubServiceProcessName, hsmRegisterStubService.getBinder());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            if (messenger != null) {
                registerBinder(pid, messenger.getBinder());
            }
        }
    }

    public final void handleUnregisterHPService(Intent intent) {
        String name = intent.getStringExtra("hsm_process_name");
        try {
            HServiceManager.getInstance().unregisterHPService(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void handleUnregisterService(Intent intent) {
        String name = intent.getStringExtra("hsm_service_name");
        try {
            HServiceManager.getInstance().unregisterService(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration by pid and the attach call are independent: a RemoteException from the first is
     * printed and the attach is still tried.
     */
    public final void registerBinder(int pid, IBinder messenger) {
        try {
            HServiceManager.getInstance().registerPidBinder(pid, messenger);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // The null check skips attach when no IServiceMessenger is obtained from the binder.
        IServiceMessenger messengerService = IServiceMessenger.Stub.asInterface(messenger);
        if (messengerService != null) {
            try {
                // Hands the registry binder to the client process; across processes the client
                // receives it as a remote binder it can pass to IServiceManager.Stub.asInterface.
                messengerService.attachServiceManager(HServiceManager.getInstance().asBinder());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
