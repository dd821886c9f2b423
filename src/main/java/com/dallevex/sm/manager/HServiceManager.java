/*
 * Keeps the registry behind IServiceManager: named services in serviceInfos, per-process
 * presentation services in processInfos, and per-pid messenger binders in pidBinders. Each
 * registration links a death recipient to the binder. When a registered service binder dies, its
 * entry is removed and guardService restarts the owning process's service by starting it with the
 * isRestart extra, which HPService reads. Restarts are throttled per process name through the
 * static guardTimes map, and calls arrive through Stub.onTransact or directly from
 * HServiceManagerService.
 */
package com.dallevex.sm.manager;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.model.HBinderInfo;
import com.dallevex.sm.util.Singleton;
import com.dallevex.sm.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class HServiceManager extends IServiceManager.Stub {


    public static final Singleton<HServiceManager> singleton = new Singleton<HServiceManager>() {
        @Override
        public HServiceManager create() {
            return new HServiceManager();
        }
    };

    private HServiceManager() {

    }

    /**
     * Set by HServiceManagerService.onCreate and null until then; used to build restart intents
     * and to resolve short process names.
     */
    public Context context;

    /**
     * Plain HashMaps shared by binder threads and death callbacks. The registrations, the
     * unregistrations, the lookups and the death callbacks' removals hold this object's lock.
     */
    public Map<String, HBinderInfo> serviceInfos = new HashMap<>();

    /**
     * Keyed by the registering process's name, unlike serviceInfos, which is keyed by service
     * name.
     */
    public Map<String, HBinderInfo> processInfos = new HashMap<>();

    /**
     * Maps a pid to the messenger binder that process registered; an entry is dropped when that
     * binder dies.
     */
    public Map<Integer, IBinder> pidBinders = new HashMap<>();

    public static HServiceManager getInstance() {
        return singleton.get();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void registerPidBinder(final int pid, IBinder messenger) throws RemoteException {
        // Negative pids and null binders are ignored; this includes the -1 default that
        // HServiceManagerService reads when the pid extra is missing.
        if (pid < 0) {
            return;
        }
        if (messenger == null) {
            return;
        }
        try {
            messenger.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    synchronized (HServiceManager.this) {
                        pidBinders.remove(pid);
                    }
                }
            }, 0);
        } catch (RemoteException e) {
            ApiDelegate.getInstance().getLogApi().error("HServiceManager", e.getMessage() == null ? "registerMessenger error" : e.getMessage());
        } finally {
            // Put in finally, so the binder is stored even when linkToDeath fails, in which case
            // no death callback exists to remove it.
            pidBinders.put(pid, messenger);
        }
    }

    @Override
    public synchronized void registerHPService(String serviceName, final String processName, IBinder stubService) throws RemoteException {
        if (stubService == null) {
            return;
        }

        // Unlike registerPidBinder, a linkToDeath failure here propagates as RemoteException and
        // nothing is stored.
        stubService.linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                HBinderInfo remove;
                // Only the removal holds the lock; the restart runs outside it, on the binder
                // thread that delivered the death notice.
                synchronized (HServiceManager.this) {
                    remove = processInfos.remove(processName);
                }
                ApiDelegate.getInstance().getLogApi().error("HServiceManager", "linkToDeath:" + remove);
                if (remove != null) {
                    guardService(context, remove.getProcessName());
                }
            }
        }, 0);

        HBinderInfo hBinderInfo = new HBinderInfo(stubService, processName);
        ApiDelegate.getInstance().getLogApi().info("HServiceManager", "registerHPService processName " + hBinderInfo);
        processInfos.put(processName, hBinderInfo);
    }

    @Override
    public synchronized void unregisterHPService(String processName) throws RemoteException {
        processInfos.remove(processName);
    }

    @Override
    public synchronized void unregisterService(String serviceName) throws RemoteException {
        serviceInfos.remove(serviceName);
    }

    @Override
    public synchronized HBinderInfo getServiceInfo(String serviceName) throws RemoteException {
        return serviceInfos.get(serviceName);
    }

    @Override
    public synchronized void registerService(final String serviceName, final String processName, IBinder service) throws RemoteException {
        if (service == null) {
            return;
        }
        service.linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                HBinderInfo remove;
                synchronized (HServiceManager.this) {
                    remove = serviceInfos.remove(serviceName);
                }
                ApiDelegate.getInstance().getLogApi().error("HServiceManager", "linkToDeath " + processName + "," + remove);
                if (remove != null) {
                    guardService(context, remove.getProcessName());
                }
            }
        }, 0);
        HBinderInfo hBinderInfo = new HBinderInfo(service, processName);
        serviceInfos.put(serviceName, hBinderInfo);
        ApiDelegate.getInstance().getLogApi().error("HServiceManager", "registerService:" + hBinderInfo);
    }

    @Override
    public synchronized HBinderInfo getHPServiceInfo(String processName) throws RemoteException {
        if (processName == null || processName.isEmpty()) {
            return null;
        }

        HBinderInfo hBinderInfo = processInfos.get(processName);
        // A name starting with a colon is retried with the package name prefixed: ":push" in
        // package "a.b" becomes "a.b:push".
        if (hBinderInfo == null && processName.startsWith(":") && context != null) {
            hBinderInfo = processInfos.get(context.getPackageName() + processName);
        }

        return hBinderInfo;
    }

    /**
     * 重启对应进程的Service，2秒内重复重启则放弃
     */
    public static synchronized boolean guardService(Context context, String hsmRegisterStubServiceProcessName) {
        // The static lock on the class, not the instance lock, guards guardTimes.
        Long lastRestartTime = guardTimes.get(hsmRegisterStubServiceProcessName);
        Long now = System.currentTimeMillis();
        ApiDelegate.getInstance().getLogApi().info("HServiceManager", "guardService:" + hsmRegisterStubServiceProcessName);
        // Example: after a restart at t=10000 ms, a death at 11500 ms is refused since 1500 <
        // 2000, while one at 12000 ms proceeds; refused calls leave the stored time unchanged.
        if (lastRestartTime != null && (now - lastRestartTime < 2 * 1000)) {
            ApiDelegate.getInstance().getLogApi().error("HServiceManager", "stop guardService please check Exception");
            return false;
        }
        boolean result = restartService(context, hsmRegisterStubServiceProcessName);
        // The time is recorded whether or not the restart succeeded.
        guardTimes.put(hsmRegisterStubServiceProcessName, now);
        return result;
    }

    public static boolean restartService(Context context, String hsmRegisterStubServiceProcessName) {
        boolean result = false;
        // With no intent, nothing is started and false is returned.
        Intent intent = Utils.buildServiceIntent(context, hsmRegisterStubServiceProcessName);
        if (intent != null) {
            // HPService.onStartCommand looks for this flag to run PresentationRestartHelper.
            intent.putExtra("isRestart", true);
            result = Utils.startServiceQuietly(context, intent);
        }
        return result;
    }

    public static Map<String, Long> guardTimes = new HashMap<>();
}
