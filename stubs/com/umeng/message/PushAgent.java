package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK (the served com.umeng.umsdk:push is an older API than the app
 * calls): only the members the app uses. There is no push server here: register() hands out a
 * device token kept in the app's preferences, aliases are kept in memory, and notifications are
 * tapped by starting the app's UmengNotifyClickActivity with the message (see that class).
 */
public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler clickHandler;
    private String registrationId = "";
    private String alias = "";

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setPullUpEnable(boolean enable) {
    }

    public void setPackageListenerEnable(boolean enable) {
    }

    public void setNotificationOnForeground(boolean show) {
    }

    public void setNotificationChannelName(String name) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void register(UPushRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
        registrationId = prefs.getString("device_token", "");
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", registrationId).apply();
        }
        callback.onSuccess(registrationId);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        this.alias = alias;
        callback.onMessage(true, "alias set: " + type + "=" + alias);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        boolean bound = alias.equals(this.alias);
        if (bound) {
            this.alias = "";
        }
        callback.onMessage(bound, bound ? "alias deleted" : "alias not bound");
    }

    public String getAlias() {
        return alias;
    }
}
