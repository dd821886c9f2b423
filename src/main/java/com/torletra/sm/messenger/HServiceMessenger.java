/*
 * Gives each process a binder endpoint that publishes its own binders to a central service manager
 * and looks up binders that other processes published. It starts HServiceManagerService with an
 * intent carrying this messenger's binder, pid and process name. When onServiceManagerConnected
 * arrives over binder, it stores the manager, re-sends every local binder and wakes threads
 * blocked in waitForServiceManager. Registration writes to localBinders first, then calls the
 * manager directly or, while none is connected, sends the binder inside a start-service intent.
 * Lookups check localBinders, then the remoteBinders cache, then query the manager and cache the
 * answer until its binder dies.
 */
package com.torletra.sm.messenger;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.manager.HServiceManagerService;
import com.torletra.sm.manager.IServiceManager;
import com.torletra.sm.model.HBinderInfo;
import com.torletra.sm.util.Singleton;
import com.torletra.sm.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messenger，用于绑定远端Service
 */
public class HServiceMessenger extends IServiceMessenger.Stub {

    /**
     * Holds the time at which waitForServiceManager sent the register intent;
     * onServiceManagerConnected then overwrites it with the elapsed milliseconds it logs, e.g. a
     * start at 1000 and a connect at 1300 leave 300.
     */
    public static long startTimeMillis;

    /**
     * Set once by attachContext; while it is null, buildRegisterIntent returns null, so no intent
     * is ever sent.
     */
    public Context context;

    /**
     * 服务注册管理器
     * 远端 Service管理器 based on HMessenger
     */
    public IServiceManager serviceManager;

    /**
     * 本地注册的Binder Service
     */
    public Map localBinders = new ConcurrentHashMap();

    /**
     * 远程Bind的Stub Service
     */
    public Map remoteBinders = new ConcurrentHashMap();

    public Map pendingBinders = new ConcurrentHashMap();

    /**
     * 注册的Stub Service
     */
    public Map stubBinders = new ConcurrentHashMap();

    /**
     * 单例
     */
    public static Singleton<HServiceMessenger> instance = new Singleton<HServiceMessenger>() {
        @Override
        public HServiceMessenger create() {
            return new HServiceMessenger();
        }
    };


    /**
     * Every call passes its context to attachContext, but only the first context is kept, and that
     * first call can block for up to 500 ms.
     */
    public static HServiceMessenger getInstance(Context context) {
        instance.get().attachContext(context);
        return instance.get();
    }

    public HServiceMessenger() {

    }

    /**
     * Only the first attach starts the service and waits for the manager; later contexts are
     * ignored.
     */
    public final void attachContext(Context context) {
        if (this.context == null) {
            this.context = context;
            waitForServiceManager();
        }
    }

    /**
     * Returns after the manager connects or after 500 ms, whichever comes first, and reports
     * neither case, so callers still have to check serviceManager for null.
     */
    public final void waitForServiceManager() {
        synchronized (this) {
            if (this.serviceManager == null) {
                startTimeMillis = System.currentTimeMillis();
                Utils.startServiceSafely(context,
                        buildRegisterIntent("hsm_register_service_action"));
                try {
                    // wait releases this monitor, which lets onServiceManagerConnected enter its
                    // synchronized block and call notifyAll to end the wait early.
                    wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
                }
            }
        }
    }

    /**
     * 注册AIDL服务
     *
     * @param serviceName 服务名
     * @param binder      当前注册的Binder
     */
    /**
     * Registers a binder that each process publishes under the same name, keyed by name and
     * process.
     */
    public void registerBinder(String serviceName, IBinder binder, String processName) {
        // The key is the plain concatenation, e.g. "account" and "main" give "accountmain", so
        // lookups must pass the same joined name.
        registerService(serviceName + processName, binder);
    }

    /**
     * A repeated name replaces the earlier binder in localBinders, and the new one is sent to the
     * manager again.
     */
    public synchronized void registerService(String serviceName, IBinder binder) {
        requestServiceManager();
        //注册到本地内存
        localBinders.put(serviceName, binder);
        //立刻通知到远端Service注册表
        imediatelyRegister(serviceName, binder);
    }

    /**
     * Unlike waitForServiceManager, this only fires the start intent and does not wait, so
     * serviceManager may still be null when it returns.
     */
    public final void requestServiceManager() {
        if (serviceManager == null) {
            Utils.startServiceSafely(context,
                    buildRegisterIntent("hsm_register_service_action"));
        }
    }

    @Override
    public void onServiceManagerConnected(IBinder iBinder) throws RemoteException {
        // The death link resets serviceManager to null, which sends later registrations back
        // through intents and makes fetchBinderInfo return null for names that are not cached.
        synchronized (this) {
            //死亡监听
            iBinder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    serviceManager = null;
                }
            }, 0);

            serviceManager = IServiceManager.Stub.asInterface(iBinder);

            // 重新注册本地Binder到新的Service管理器
            for (Object entryObj : localBinders.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                imediatelyRegister((String) entry.getKey(), (IBinder) entry.getValue());
            }

            long endTimeMillis = System.currentTimeMillis();
            startTimeMillis = endTimeMillis - startTimeMillis;
            ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", "StartServiceCost=" + startTimeMillis);
            // Wakes any thread still waiting in waitForServiceManager.
            this.notifyAll();
        }
    }

    /**
     * 取消注册AIDL Stub服务
     * @param serviceName 服务名
     */
    @Override
    public void unregisterStub(String serviceName) {
        //注销从本地监管的Binder
        stubBinders.remove(serviceName);
    }

    /**
     * 移除Remote Binder缓存
     * @param serviceName 服务名
     */
    @Override
    public void removeRemoteBinder(String serviceName) {
        // Only the cache entry goes; the next fetchBinderInfo for this name asks the manager
        // again.
        remoteBinders.remove(serviceName);
    }

    /**
     * 找出正在运行的服务信息
     *
     * @param serviceName 服务名字
     * @return HBinderInfo
     */
    public final HBinderInfo findBinderInfo(String serviceName) {
        //优先寻找本地注册中的Binder
        if (localBinders.get(serviceName) != null) {
            // Local binders win over cached remote ones with the same name and are reported with
            // this process's name.
            ApiDelegate.getInstance().getLogApi().debug("HServiceMessenger", "bingo local");
            return new HBinderInfo((IBinder) localBinders.get(serviceName), Utils.getProcessName(context));
        }

        //缓存中寻找远端注册中的Binder
        if (remoteBinders.get(serviceName) != null) {
            ApiDelegate.getInstance().getLogApi().debug("HServiceMessenger", "bingo remote");
            return (HBinderInfo) remoteBinders.get(serviceName);
        }

        //没有运行中的服务, return null
        return null;
    }

    /**
     * 获取Intent
     * @param action 请求的action
     */
    public final Intent buildRegisterIntent(String action) {
        // With no context, no intent can be built, so callers receive null.
        if (context == null) {
            return null;
        }

        // Puts this messenger's own binder in the intent so the manager service can call back into
        // this process.
        HBinderInfo binderInfo = new HBinderInfo(this.asBinder());
        Intent intent = new Intent(context, HServiceManagerService.class);
        intent.putExtra("hsm_messenger_binder_info", binderInfo);
        intent.setAction(action);
        intent.putExtra("hsm_pid", Process.myPid());
        intent.putExtra("hsm_process_name", Utils.getProcessName(context));
        return intent;
    }

    /**
     * 立刻注册服务
     * @param serviceName 服务名
     * @param binder 绑定的binder
     */
    private void imediatelyRegister(String serviceName, IBinder binder) {
        // With no manager connected, the name and binder travel in a start-service intent instead
        // of a direct call.
        if (null == serviceManager) {
            Intent intent = buildRegisterIntent("hsm_register_service_action");
            if (intent != null) {
                intent.putExtra("hsm_register_stub_service_binder_info", new HBinderInfo(binder));
                intent.putExtra("hsm_service_name", serviceName);
                Utils.startServiceSafely(context, intent);
            }
        } else {
            try {
                serviceManager.registerService(serviceName,
                        Utils.getProcessName(context), binder);
            } catch (Exception e) {
                // A failed call is only logged; the binder stays in localBinders and is re-sent on
                // the next connect.
                ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
            }
        }
    }


    public static void setServiceManager(HServiceMessenger hMessenger, IServiceManager delegate) {
        hMessenger.serviceManager = delegate;
    }

    public static Map getRemoteBinders(HServiceMessenger hMessenger) {
        return hMessenger.remoteBinders;
    }

    /**
     * Lets StubBinderDeathRecipient reach this instance's stubBinders map to remove entries when a
     * binder dies.
     */
    public static Map getStubBinders(HServiceMessenger hMessenger) {
        return hMessenger.stubBinders;
    }

    /**
     * The manager is queried only when findBinderInfo misses; requestServiceManager does not wait,
     * so if no manager is connected yet this returns null.
     */
    public synchronized HBinderInfo fetchBinderInfo(String serviceName) {
        HBinderInfo binderInfo = findBinderInfo(serviceName);
        if (null != binderInfo) {
            return binderInfo;
        }

        requestServiceManager();

        synchronized (this) {
            if (this.serviceManager == null) {
                return null;
            }

            try {
                binderInfo = this.serviceManager.queryService(serviceName);
                if (binderInfo == null) {
                    return null;
                }
                try {
                    // The death link is set before caching, so a binder that is already dead makes
                    // linkToDeath throw, the method returns null and nothing is cached.
                    binderInfo.getBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            // Removes the entry by name, so the next fetch asks the manager again
                            // instead of returning a dead binder.
                            remoteBinders.remove(serviceName);
                        }
                    }, 0);
                } catch (RemoteException e) {
                    ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
                    return null;
                }

                //缓存在本地
                remoteBinders.put(serviceName, binderInfo);
                return binderInfo;
            } catch (Exception e) {
                // Any other exception from the query is logged, and the method returns null.
                ApiDelegate.getInstance().getLogApi().error("HServiceMessenger", e);
            }
            return null;
        }
    }
}
