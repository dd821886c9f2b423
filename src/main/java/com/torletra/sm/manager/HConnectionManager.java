/*
 * Binds to services in other processes and keys each connection by the class name of the component
 * that the process intent targets. A name goes into connectingModels as soon as binding starts,
 * and onServiceConnected copies it into connectedModels unless it was removed in the meantime.
 * Repeat requests for a known name only raise that model's count. A disconnect drops the name from
 * both maps and unbinds, so the next request binds afresh.
 */
package com.torletra.sm.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torletra.sm.model.HConnectionModel;
import com.torletra.sm.util.Singleton;
import com.torletra.sm.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理app与其他进程中的service建立的连接
 * 每个connection其实都对应一个service
 * 单进程中可以持有多个connection
 */
public class HConnectionManager {
    /**
     * Names whose bind has been requested, each mapped to a model built around its
     * ServiceConnection and a reference count.
     */
    private Map connectingModels = new ConcurrentHashMap();
    /**
     * Names whose service has connected; only onServiceConnected fills this map.
     */
    private Map connectedModels = new ConcurrentHashMap();
    private static final Singleton<HConnectionManager> instance = new Singleton<HConnectionManager>() {
        @Override
        public HConnectionManager create() {
            return new HConnectionManager();
        }
    };

    public static HConnectionManager getInstance() {
        return instance.get();
    }

    /**
     * 连接其他进程的service，同一进程可以有多个引用
     */
    public String connectService(Context context, String processName) {
        // 建立service连接
        Intent intent = Utils.createProcessIntent(context, processName);
        // Null means Utils could not build an intent for this process, so nothing is bound and the
        // caller gets null.
        if (intent == null) {
            return null;
        }

        // The class name is the key for both maps, so two process names that resolve to the same
        // class share one connection.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null)
            return null;

        HConnectionModel connectionModel = (HConnectionModel) connectedModels.get(name);
        HConnectionModel connectingModel = (HConnectionModel) connectingModels.get(name);

        // A new bind happens only when the name is in neither map. If the name were in both, the
        // pending model is the one whose count goes up.
        if (connectionModel == null && connectingModel == null) {
            ServiceConnection mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    //看看在链接过程中有没有被移除
                    HConnectionModel model = (HConnectionModel) connectingModels.get(name);

                    // Null means the name was removed while binding, for example after bindService
                    // failed, so a late connection is not recorded.
                    if (model != null) {
                        connectedModels.put(name, model);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Both maps are cleared before unbinding so that the next connectService for
                    // this name starts a new bind.
                    connectedModels.remove(name);
                    connectingModels.remove(name);
                    context.unbindService(this);
                }
            };
            HConnectionModel connection = new HConnectionModel(mConnection);
            // The model is stored before bindService because onServiceConnected looks the name up
            // in connectingModels.
            connectingModels.put(name, connection);
            boolean bound = false;
            try {
                bound = context.bindService(intent, mConnection,
                        Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            } finally {
                if (!bound) {
                    connectingModels.remove(name);
                }
            }
        } else if (connectingModel != null) {
            connectingModel.incrementRefCount();
        } else {
            connectionModel.incrementRefCount();
        }

        // The class name is returned as the caller's handle for this connection.
        return name;
    }
}
