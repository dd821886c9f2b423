/*
 * Shares one bindService connection per target service class within this process. The first
 * bindService call for a component binds it and keeps an HConnectionModel as pending, and the
 * connection callback copies that model into connectedModels. Later calls for the same component
 * only raise the model's reference count. A disconnect drops the model from both maps and unbinds,
 * so the next call binds afresh; bindService is synchronized so the lookup and insert for a key
 * happen together.
 */
package com.dallevex.sm.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dallevex.sm.model.HConnectionModel;
import com.dallevex.sm.util.Singleton;
import com.dallevex.sm.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 连接管理器,在同一进程中bindService,如果连接已经绑定则自增，否则bindService
 */

public class HConnectionManager {
    public static final Singleton<HConnectionManager> singleton = new Singleton<HConnectionManager>() {
        @Override
        public HConnectionManager create() {
            return new HConnectionManager();
        }
    };

    private HConnectionManager() {
    }

    public Map<String, HConnectionModel> connectedModels = new ConcurrentHashMap<>();

    /**
     * Models whose bind has been requested; an entry stays here after the connection arrives and
     * is removed on disconnect or on a failed bind.
     */
    public Map<String, HConnectionModel> pendingModels = new ConcurrentHashMap<>();

    public static HConnectionManager getInstance() {
        return singleton.get();
    }

    public synchronized String bindService(final Context context, String serviceName) {
        Intent intent = Utils.buildServiceIntent(context, serviceName);
        if (intent == null) {
            return null;
        }

        // The key is the target component's class name; an intent without a component makes the
        // call return null and bind nothing.
        final String key = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (key == null) {
            return null;
        }

        HConnectionModel connectedModel = connectedModels.get(key);

        HConnectionModel pendingModel = pendingModels.get(key);

        if (connectedModel == null && pendingModel == null) {
            ServiceConnection serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    HConnectionModel hConnectionModel = pendingModels.get(key);
                    if (hConnectionModel != null) {
                        connectedModels.put(key, hConnectionModel);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    connectedModels.remove(key);
                    pendingModels.remove(key);
                    context.unbindService(this);
                }
            };
            HConnectionModel model = new HConnectionModel(serviceConnection);
            // Stored before bindService so onServiceConnected can find the model by key when the
            // connection arrives.
            pendingModels.put(key, model);

            boolean bound = false;
            try {
                bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            } finally {
                // Whether bindService returns false or throws, the pending entry is removed so a
                // later call binds again; the key is still returned.
                if (!bound) {
                    pendingModels.remove(key);
                }
            }
        } else {
            // After connection both maps hold the same model, so either branch raises the count on
            // that one object.
            if (pendingModel != null) {
                pendingModel.incrementRefCount();
            } else {
                connectedModel.incrementRefCount();
            }
        }

        return key;
    }
}
