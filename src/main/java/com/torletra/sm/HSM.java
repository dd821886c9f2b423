/*
 * Process-wide service lookup built on HServiceMessenger. The first getInstance call stores its
 * context, and every lookup afterwards uses that context. getService finds a binder record by the
 * stub class's canonical name, then opens a connection to the process that owns it through
 * HConnectionManager and records the returned key. Finally it turns the binder into a typed stub.
 * getPresentationBridge looks up a record keyed by the bridge's class name plus a process name.
 */
package com.torletra.sm;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.torletra.sm.bridge.HPresentationBridge;
import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.manager.HConnectionManager;
import com.torletra.sm.messenger.HServiceMessenger;
import com.torletra.sm.model.HBinderInfo;
import com.torletra.sm.util.IStubHelp;
import com.torletra.sm.util.Singleton;

import java.util.ArrayList;
import java.util.List;

public class HSM {
    public static final Singleton<HSM> instance = new Singleton<HSM>() {
        @Override
        public HSM create() {
            return new HSM();
        }
    };

    public Context context;

    /**
     * One key is appended for each successful findBinder, so repeated lookups of the same service
     * add duplicates; nothing here removes them.
     */
    public List connectionKeys = new ArrayList();
    public List registry = new ArrayList();

    public HSM() {
    }

    /**
     * The first caller's context wins, and any context passed later is ignored.
     */
    public static HSM getInstance(Context context) {
        HSM hsm = instance.get();
        hsm.ensureContext(context);
        return instance.get();
    }

    /**
     * Cheap unlocked check first; initContext checks again under the lock so that only one context
     * is ever stored when callers race.
     */
    public final void ensureContext(Context context) {
        if (this.context == null) {
            initContext(context);
        }
    }

    public final synchronized void initContext(Context context) {
        if (this.context == null) {
            this.context = context;
            HServiceMessenger.getInstance(context);
        }
    }

    /**
     * Uses the stored context, which is still null if getInstance has never been called.
     */
    public synchronized void registerService(String serviceName, IBinder binder) {
        HServiceMessenger.getInstance(context).registerService(serviceName, binder);
    }

    /**
     * Returns null when no binder is registered for the class, or when building the stub throws
     * anything at all.
     */
    public synchronized Object getService(Class stub) {
        Object obj = null;

        //find binder
        IBinder binder = findBinder(stub);
        if (binder == null) {
            return obj;
        }

        try {
            obj = IStubHelp.getServiceStub(binder, stub.getCanonicalName(), stub);
            ApiDelegate.getInstance().getLogApi().info("HSM", "" + obj);
        } catch (Throwable th) {
            // a failed lookup yields null
        }
        return obj;
    }

    /**
     * The presentation bridge the given process's HPService published, or null when it has none
     * or it lives in another process.
     */
    public HPresentationBridge getPresentationBridge(String processName) {
        HBinderInfo binderInfo = HServiceMessenger.getInstance(context)
                .fetchBinderInfo(HPresentationBridge.class.getCanonicalName() + processName);
        IBinder binder = binderInfo == null ? null : binderInfo.getBinder();
        return binder instanceof HPresentationBridge ? (HPresentationBridge) binder : null;
    }

    public final IBinder findBinder(Class stub) {
        // A null class, or one with no canonical name (anonymous or local classes), yields null;
        // isEmpty covers both null and "".
        if (stub == null) {
            return null;
        }
        String stubName = stub.getCanonicalName();
        if (TextUtils.isEmpty(stubName)) {
            return null;
        }

        HBinderInfo binderInfo = HServiceMessenger.getInstance(context).fetchBinderInfo(stubName);
        if (binderInfo == null) {
            return null;
        }
        // A connection to the owning process is opened on every successful lookup, including
        // repeated ones, and its key is kept in connectionKeys.
        String connectionSign = HConnectionManager.getInstance().connectService(context, binderInfo.getProcessName());
        connectionKeys.add(connectionSign);
        return binderInfo.getBinder();
    }

}
