/*
 * An in-process registry that serves the IServiceManager binder. It maps service names and process
 * names to HBinderInfo entries, each pairing a binder with its process name, and keeps one
 * messenger binder per process id. Each registration links to the binder's death. When a
 * registered binder dies, its entry is removed and guardService tries to start that process's
 * service again, at most once per process every two seconds. The instance methods are synchronized
 * on the manager, and the death callbacks take the same lock before they edit a map.
 */
package com.torletra.sm.manager;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.model.HBinderInfo;
import com.torletra.sm.util.Singleton;
import com.torletra.sm.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class HServiceManager extends IServiceManager.Stub {

    /**
     * Keyed by service name.
     */
    private Map<String, HBinderInfo> registeredServices = new HashMap<String, HBinderInfo>();
    /**
     * Keyed by process name, not by the class name that registerHpService receives.
     */
    private Map<String, HBinderInfo> hpServices = new HashMap<>();
    /**
     * Messenger binders keyed by process id.
     */
    private Map<Integer, IBinder> messengers = new HashMap<>();

    /**
     * Time in milliseconds of the last restart attempt for each process name, written by
     * guardService.
     */
    public static Map lastGuardTimes = new HashMap();
    private static final Singleton<HServiceManager> instance = new Singleton<HServiceManager>() {
        @Override
        public HServiceManager create() {
            return new HServiceManager();
        }
    };
    private Context context;

    public static HServiceManager getInstance() {
        return instance.get();
    }

    @Override
    public synchronized void registerService(final String serviceName, final String processName, IBinder service)
            throws RemoteException {
        // A null binder is ignored without error.
        if (service != null) {
            // The death link is made before storing: if the binder is already dead, linkToDeath
            // throws RemoteException and nothing is stored.
            service.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    HBinderInfo removedService;
                    // Death callbacks run on a binder thread, so the map edit takes the manager
                    // lock. The lock is released before logging and the restart.
                    synchronized (HServiceManager.this) {
                        removedService = registeredServices.remove(serviceName);
                    }
                    ApiDelegate.getInstance().getLogApi().error("HServiceManager",
                            "linkToDeath " + processName + "," + removedService);

                    // Null means the name had already been unregistered, so no restart is tried.
                    if (removedService != null) {
                        //尝试拉活服务
                        guardService(context, removedService.getProcessName());
                    }
                }
            }, 0);

            HBinderInfo info = new HBinderInfo(service, processName);
            // Registering the same name again replaces the earlier entry.
            registeredServices.put(serviceName, info);
            ApiDelegate.getInstance().getLogApi().error("HServiceManager", "registerService:" + info);
        }

    }

    @Override
    public synchronized void unregisterService(String serviceName) {
        registeredServices.remove(serviceName);
    }

    @Override
    public synchronized HBinderInfo queryService(String serviceName) {
        return registeredServices.get(serviceName);
    }

    @Override
    public synchronized void registerHpService(String hpClsName, final String processName, IBinder service) throws RemoteException {
        if (service != null) {
            service.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    HBinderInfo removedService;
                    synchronized (HServiceManager.this) {
                        // Removal uses the process name, which is the same key the put below uses.
                        removedService = hpServices.remove(processName);
                    }
                    ApiDelegate.getInstance().getLogApi().error("HServiceManager", "linkToDeath:" + removedService);

                    if (removedService != null) {
                        //尝试拉活服务
                        guardService(context, removedService
                                .getProcessName());
                    }
                }
            }, 0);
            HBinderInfo info = new HBinderInfo(service, processName);
            ApiDelegate.getInstance().getLogApi().info("HServiceManager", "registerHPService processName " + info);
            hpServices.put(processName, info);
        }
    }

    @Override
    public synchronized void unregisterHpService(String processName) {
        hpServices.remove(processName);
    }

    @Override
    public synchronized HBinderInfo queryHpService(String processName) {
        // Null or empty names return null without a lookup.
        if (processName == null || processName.isEmpty()) {
            return null;
        }

        HBinderInfo info = hpServices.get(processName);

        if (info != null) {
            return info;
        }

        // A short name such as ":remote" is tried again as the package name plus that suffix, e.g.
        // "com.example.app:remote", which is the full name Android gives such processes. This
        // needs setContext to have been called.
        if (processName.startsWith(":")) {
            if (context != null) {
                return hpServices.get(context.getPackageName() + processName);
            }
        }

        return info;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void registerMessenger(final int processId, IBinder messenger) {
        // Negative ids are ignored, including the -1 that callers pass when no pid was sent.
        if (processId < 0) {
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
                        messengers.remove(processId);
                    }
                }
            }, 0);
        } catch (RemoteException e) {
            ApiDelegate.getInstance().getLogApi().error("HServiceManager", e.getMessage() == null ? "registerMessenger error" : e.getMessage());
        } finally {
            // The put is in finally, so the messenger is stored even when linkToDeath fails. Only
            // a messenger whose link succeeded is removed when it dies.
            messengers.put(processId, messenger);
        }
    }

    /**
     * Static and synchronized on the class, so concurrent restart calls see each other's
     * timestamps.
     */
    public static synchronized boolean guardService(Context context, String processName) {
        Long lastTime = (Long) lastGuardTimes.get(processName);
        Long now = System.currentTimeMillis();
        ApiDelegate.getInstance().getLogApi().info("HServiceManager", "guardService:" + processName);
        // Worked example: a restart at 10,000 ms followed by a call at 11,500 ms gives 1,500 <
        // 2000. The second call returns false, and the stored time stays 10,000.
        if (lastTime != null && now - lastTime < 2000) {
            ApiDelegate.getInstance().getLogApi().error("HServiceManager", "stop guardService please check Exception");
            return false;  // 2秒之内不重复拉服务
        }
        boolean ret = restartService(context, processName);
        // The time is stored even when the restart fails, so a failed attempt also holds off
        // retries for two seconds.
        lastGuardTimes.put(processName, now);
        return ret;
    }

    private static boolean restartService(Context context, String processName) {
        Intent intent = Utils.createProcessIntent(context, processName);
        if (intent != null) {
            // Marks the start intent as a restart.
            intent.putExtra("isRestart", true);
            return Utils.startServiceSafely(context, intent);
        }
        return false;
    }

}
