/*
 * Keeps a per-process registry of binders keyed by name, in two parallel sets: ordinary services
 * and Hp services. Each set is split into binders registered from this process and remote
 * HBinderInfo entries cached from an IServiceManager. Lookups check the local map, then the remote
 * cache, and only on a miss ask the manager; they link to the binder's death so a dead entry
 * leaves the cache. The manager proxy arrives asynchronously: an Intent to HServiceManagerService
 * carries this messenger's binder, pid and process name, and the service answers through
 * attachServiceManager, which stores the proxy, replays local registrations and wakes
 * waitForServiceManager. While no manager is attached, registrations travel inside that Intent
 * instead.
 */
package com.dallevex.sm.messenger;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.manager.HServiceManagerService;
import com.dallevex.sm.manager.IServiceManager;
import com.dallevex.sm.model.HBinderInfo;
import com.dallevex.sm.util.Singleton;
import com.dallevex.sm.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HServiceMessenger extends IServiceMessenger.Stub {

    /**
     * Process-wide instance; getInstance hands every caller this same object.
     */
    public static Singleton<HServiceMessenger> instance = new Singleton<HServiceMessenger>() {

        @Override
        public HServiceMessenger create() {
            return new HServiceMessenger();
        }
    };
    /**
     * Set by init only while still null, so the first non-null context stays; buildIntent returns
     * null while it is null.
     */
    public Context context;
    /**
     * Set by attachServiceManager and reset to null when the manager's binder dies; null makes
     * lookups return null and registrations go by Intent.
     */
    public IServiceManager serviceManager;
    /**
     * Binders this process registered, keyed by service name; attachServiceManager registers each
     * of them again with every newly attached manager.
     */
    public Map<String, IBinder> localBinders = new ConcurrentHashMap<>();
    /**
     * Answers fetched from the manager; an entry leaves when its binder dies or when the manager
     * calls removeRemoteBinder.
     */
    public Map<String, HBinderInfo> remoteBinders = new ConcurrentHashMap<>();

    /**
     * Keyed by pluginName, while the manager receives the same binder under name;
     * attachServiceManager does not replay these as it does localBinders.
     */
    public Map<String, IBinder> localHpBinders = new ConcurrentHashMap<>();
    public Map<String, HBinderInfo> remoteHpBinders = new ConcurrentHashMap<>();


    /**
     * Holds the time the last wait began until attachServiceManager overwrites it with the elapsed
     * milliseconds.
     */
    public static long startTime;

    private HServiceMessenger() {
    }

    /**
     * init runs on every call but only acts while no context is stored.
     */
    public static HServiceMessenger getInstance(Context context) {
        HServiceMessenger.instance.get().init(context);
        return instance.get();
    }

    public final void init(Context context) {
        if (this.context == null) {
            this.context = context;
            waitForServiceManager();
        }
    }

    /**
     * Order: local Hp binder wrapped with this process's name, then the cached remote entry, then
     * the manager. Returns null if no manager is attached, the manager has no entry, or linking or
     * the call fails; none of those cases adds to the cache.
     */
    public synchronized HBinderInfo getHpBinderInfoByProcessName(final String name) {
        HBinderInfo serviceInfo = findHpBinderInfo(name);
        if (serviceInfo != null) {
            return serviceInfo;
        }
        // This only sends a start request and does not wait, so with no manager attached yet this
        // call still returns null; a later call can succeed once attachServiceManager has run.
        startServiceManager();
        if (this.serviceManager == null) {
            return null;
        } else {
            try {
                serviceInfo = this.serviceManager.getHPServiceInfo(name);
                if (serviceInfo == null) {
                    ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", "getHPBinderInfoByProcessName null -- %s", name);
                    return null;
                }
                try {
                    // Drops the cached entry when the owning process dies, so the next lookup asks
                    // the manager again instead of returning a dead binder.
                    serviceInfo.getBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            HServiceMessenger.this.remoteHpBinders.remove(name);
                        }
                    }, 0);
                } catch (RemoteException e) {
                    ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
                    return null;
                }
                // The entry is cached only once the death link is in place.
                this.remoteHpBinders.put(name, serviceInfo);
                return serviceInfo;
            } catch (Exception e) {
                ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
                return null;
            }
        }
    }


    /**
     * Same lookup as the Hp variant over localBinders and remoteBinders, except that a manager
     * miss returns null without logging.
     */
    public synchronized HBinderInfo getBinderInfo(final String name) {

        HBinderInfo serviceInfo = findBinderInfo(name);
        if (serviceInfo != null) {
            return serviceInfo;
        }
        startServiceManager();
        if (this.serviceManager == null) {
            return null;
        } else {
            try {
                serviceInfo = this.serviceManager.getServiceInfo(name);
                if (serviceInfo == null) {
                    return null;
                }
                try {
                    serviceInfo.getBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            HServiceMessenger.this.remoteBinders.remove(name);
                        }
                    }, 0);
                } catch (RemoteException e) {
                    ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
                    return null;
                }
                this.remoteBinders.put(name, serviceInfo);
                return serviceInfo;
            } catch (Exception e) {
                ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
                return null;
            }
        }
    }

    public synchronized void registerHpService(final String name, IBinder remoteBinder, String pluginName) {
        ApiDelegate.getInstance().getLogApi().info("HServiceMessenger", "registerHPService %s", pluginName);

        startServiceManager();
        // Recorded before forwarding, so findHpBinderInfo in this process finds it even if the
        // forwarding below fails.
        this.localHpBinders.put(pluginName, remoteBinder);

        if (serviceManager == null) {
            // The Intent carries name and the binder but not pluginName.
            Intent intent = buildIntent("hsm_register_hp_service_action");
            if (intent != null) {
                intent.putExtra("hsm_register_stub_service_binder_info", new HBinderInfo(remoteBinder));
                intent.putExtra("hsm_service_name", name);
                Utils.startServiceQuietly(context, intent);
            }
        } else {
            try {
                this.serviceManager.registerHPService(name, Utils.getProcessName(context), remoteBinder);
            } catch (Exception e) {
                ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
            }
        }
    }

    public synchronized void registerService(final String name, IBinder remoteBinder) {
        startServiceManager();
        // Recorded first so a manager attaching later receives it through the replay in
        // attachServiceManager, even if the Intent below is lost.
        this.localBinders.put(name, remoteBinder);

        if (serviceManager == null) {
            Intent intent = buildIntent("hsm_register_service_action");
            if (intent != null) {
                intent.putExtra("hsm_register_stub_service_binder_info", new HBinderInfo(remoteBinder));
                intent.putExtra("hsm_service_name", name);
                Utils.startServiceQuietly(context, intent);
            }
        } else {
            try {
                this.serviceManager.registerService(name, Utils.getProcessName(context), remoteBinder);
            } catch (Exception e) {
                ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
            }
        }

    }

    /**
     * Synchronized because wait needs this monitor; wait releases it, so the synchronized
     * attachServiceManager can run and its notifyAll ends the wait early.
     */
    public final synchronized void waitForServiceManager() {
        if (serviceManager == null) {
            startTime = System.currentTimeMillis();

            Intent intent = buildIntent("hsm_register_service_action");
            Utils.startServiceQuietly(context, intent);

            try {
                // Bounded at 500 ms; after that it returns whether or not a manager attached, and
                // nothing checks which happened.
                this.wait(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
            }
        }
    }

    /**
     * Unlike waitForServiceManager it neither blocks nor records startTime; it only asks the
     * service to start and call back.
     */
    public final void startServiceManager() {
        if (serviceManager == null) {
            Intent intent = buildIntent("hsm_register_service_action");
            Utils.startServiceQuietly(context, intent);
        }
    }

    /**
     * Called by the manager to invalidate a cache entry; the next getBinderInfo for that name
     * queries the manager again.
     */
    @Override
    public void removeRemoteBinder(String name) throws RemoteException {
        this.remoteBinders.remove(name);
    }

    @Override
    public synchronized void attachServiceManager(IBinder iBinder) throws RemoteException {
        // Linked before the field is set, so a manager that dies is cleared rather than kept as a
        // dead proxy.
        iBinder.linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                HServiceMessenger.this.serviceManager = null;
            }
        }, 0);
        this.serviceManager = com.dallevex.sm.manager.IServiceManager.Stub.asInterface(iBinder);
        // Local binders are registered again with the (possibly restarted) manager.
        for (Map.Entry<String, IBinder> entry : localBinders.entrySet()) {
            this.serviceManager.registerService(entry.getKey(), Utils.getProcessName(context), entry.getValue());
        }
        // Example: startTime 1000 and now 1350 give cost 350, and startTime then holds 350 rather
        // than a timestamp.
        long cost = System.currentTimeMillis() - startTime;
        startTime = cost;
        ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", "StartServiceCost=" + cost);
        this.notifyAll();
    }

    @Override
    public void removeRemoteHpBinder(String name) throws RemoteException {
        remoteHpBinders.remove(name);
    }

    /**
     * Every start request carries this messenger's own binder so the service can call
     * attachServiceManager back, plus pid and process name identifying the sender.
     */
    public final Intent buildIntent(String action) {
        if (context == null) {
            return null;
        }
        HBinderInfo serviceInfo = new HBinderInfo(this.asBinder());
        Intent intent = new Intent(context, HServiceManagerService.class);
        intent.putExtra("hsm_messenger_binder_info", serviceInfo);
        intent.setAction(action);
        intent.putExtra("hsm_pid", Process.myPid());
        intent.putExtra("hsm_process_name", Utils.getProcessName(context));

        return intent;
    }

    /**
     * A local hit is wrapped in a fresh HBinderInfo on each call, tagged with this process's name;
     * a remote hit returns the cached object itself.
     */
    public final HBinderInfo findBinderInfo(final String processName) {
        if (localBinders.get(processName) != null) {
            ApiDelegate.getInstance().getLogApi().debug("HServiceMessenger", "bingo local");
            return new HBinderInfo(localBinders.get(processName), Utils.getProcessName(context));
        } else if (remoteBinders.get(processName) != null) {
            ApiDelegate.getInstance().getLogApi().debug("HServiceMessenger", "bingo remote");
            return remoteBinders.get(processName);
        }
        return null;
    }

    public final HBinderInfo findHpBinderInfo(final String processName) {
        if (localHpBinders.get(processName) != null) {
            ApiDelegate.getInstance().getLogApi().debug("HServiceMessenger", "bingo local");
            return new HBinderInfo(localHpBinders.get(processName), Utils.getProcessName(context));
        } else if (remoteHpBinders.get(processName) != null) {
            ApiDelegate.getInstance().getLogApi().debug("HServiceMessenger", "bingo remote");
            return remoteHpBinders.get(processName);
        }
        return null;
    }
}
