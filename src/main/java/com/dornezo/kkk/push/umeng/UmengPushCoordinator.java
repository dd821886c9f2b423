/*
 * Starts the push SDK once per process and keeps the device token and the uid bound as an alias.
 * After registration succeeds, it registers the manufacturer push channels and binds the logged-in
 * user. Login and logout events from the event bus then rebind the alias or remove it. Alias
 * changes are mirrored to the backend through UmengPushReporter.
 */
package com.dornezo.kkk.push.umeng;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.concurrent.atomic.AtomicBoolean;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public final class UmengPushCoordinator {

    /**
     * 登录 uid 别名类型
     */
    public static final String ALIAS_TYPE = "uid";

    private static final String TAG = "UmengPushCoordinator";
    /**
     * Guards start() so that registration and the event-bus listener happen only once.
     */
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);
    /**
     * 用 volatile + 访问器保证跨线程可见性。
     */
    private static volatile String deviceToken = "";
    /**
     * 0 means no alias is currently recorded as bound.
     */
    private static volatile long boundUid = 0;
    private static volatile String channel = "";

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static long getBoundUid() {
        return boundUid;
    }

    public static void setBoundUid(long uid) {
        boundUid = uid;
    }

    public static String getChannel() {
        return channel;
    }

    private UmengPushCoordinator() {
    }

    public static void start(Context context, String channelName) {
        // A null context returns without setting the flag, so a later call with a valid context
        // can still start.
        if (context == null || !STARTED.compareAndSet(false, true)) {
            return;
        }
        channel = channelName == null ? "" : channelName;
        // Only the application context is captured by the callbacks below.
        final Context app = context.getApplicationContext();
        ArkUtils.registerEventBus(new Listener());
        logTnetLoad(app);
        PushAgent mPushAgent = PushAgent.getInstance(app);
        mPushAgent.setPullUpEnable(false);
        mPushAgent.setPackageListenerEnable(false);
        mPushAgent.setNotificationOnForeground(true);
        mPushAgent.setNotificationChannelName("服务通知");
        mPushAgent.setNotificationClickHandler(new UmengPushClickHandler());
        // The token must be stored before bindCurrentUser runs, because binding is skipped while
        // the token is empty; a failure is only logged, with no retry.
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                setDeviceToken(token == null ? "" : token);
                KLog.info(TAG, "register ok, deviceToken=" + getDeviceToken()
                        + " tokenLen=" + getDeviceToken().length());
                String registrationId = PushAgent.getInstance(app).getRegistrationId();
                KLog.info(TAG, "getRegistrationId=" + (registrationId != null ? registrationId : ""));
                registerPushVendors(app);
                bindCurrentUser(app);
            }

            @Override
            public void onFailure(String code, String desc) {
                Log.e("UMLog", "register fail code=" + code + " desc=" + desc);
                KLog.error(TAG, "register fail code=" + code + " msg=" + desc);
            }
        });

        mPushAgent.onAppStart();
    }

    public static void setDeviceToken(String token) {
        deviceToken = token;
    }

    public static void registerPushVendors(Context ctx) {
        registerVendors(ctx);
    }

    private static void logTnetLoad(Context ctx) {
        // The library load is attempted and a failure is only logged; startup continues either
        // way.
        String dir = ctx.getApplicationInfo().nativeLibraryDir;
        try {
            System.loadLibrary("tnet-3.1.14");
        } catch (Throwable e) {
            Log.e("UMLog", "loadLibrary tnet-3.1.14 fail: " + e);
        }
    }

    /**
     * Three channels register unconditionally; the other two register only when both of their
     * manifest values remain non-empty after prefix stripping.
     */
    private static void registerVendors(Context ctx) {
        HuaWeiRegister.register(ctx);

        String xmAppId = stripPrefix(meta(ctx, "MIPUSH_APPID"), "XM_");
        String xmAppKey = stripPrefix(meta(ctx, "MIPUSH_APPKEY"), "XM_");
        if (!TextUtils.isEmpty(xmAppId) && !TextUtils.isEmpty(xmAppKey)) {
            MiPushRegistar.register(ctx, xmAppId, xmAppKey, false);
        } else {
            KLog.info(TAG, "xiaomi register skipped, app id or app key is empty");
        }

        String opAppKey = stripPrefix(meta(ctx, "OPPO_APP_KEY"), "OP_");
        String opAppSecret = stripPrefix(meta(ctx, "OPPO_APP_SECRET"), "OP_");
        if (!TextUtils.isEmpty(opAppKey) && !TextUtils.isEmpty(opAppSecret)) {
            OppoRegister.register(ctx, opAppKey, opAppSecret);
        }

        VivoRegister.register(ctx);
        HonorRegister.register(ctx);
    }

    /**
     * Example: "XM_12345" gives "12345", while "XM_", "12345" and null all give "".
     */
    private static String stripPrefix(String value, String prefix) {
        if (value == null || !value.startsWith(prefix) || value.length() <= prefix.length()) {
            return "";
        }
        return value.substring(prefix.length());
    }

    /**
     * Reads application meta-data from the manifest; any stored type becomes a string via
     * String.valueOf, and a missing key, missing bundle or lookup error yields "".
     */
    private static String meta(Context ctx, String key) {
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle b = ai.metaData;
            if (b == null) return "";
            Object v = b.get(key);
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            KLog.error(TAG, "read meta " + key + " failed");
            return "";
        }
    }

    public static void bindCurrentUser(Context ctx) {
        bindLoggedInUser(ctx);
    }

    public static void removeAlias(Context ctx, long uid) {
        deleteAlias(ctx, uid);
    }

    /**
     * Needs a logged-in uid and a device token; an alias still bound to a different uid is deleted
     * first, and the auth token is read now, before the asynchronous callback runs.
     */
    private static void bindLoggedInUser(Context context) {
        ILoginModule login = ServiceCenter.getService(ILoginModule.class);
        if (login == null || login.getUid() == 0) return;
        if (TextUtils.isEmpty(deviceToken)) return;
        final long uid = login.getUid();
        if (boundUid != 0 && boundUid != uid) {
            deleteAlias(context, boundUid);
        }
        final String authToken = login.getToken();
        PushAgent.getInstance(context).setAlias(String.valueOf(uid), ALIAS_TYPE, new UPushAliasCallback() {
            @Override
            public void onMessage(boolean ok, String msg) {
                KLog.info(TAG, "setAlias uid=" + uid + " ok=" + ok + " " + msg);
                // boundUid changes only on success, but the backend bind is attempted either way.
                if (ok) {
                    setBoundUid(uid);
                }
                UmengPushReporter.bind(context, authToken, getDeviceToken(), getChannel());
            }
        });
    }

    private static void deleteAlias(Context context, long uid) {
        // uid 0 means nothing is bound, so no SDK call is made.
        if (uid == 0) return;
        PushAgent.getInstance(context).deleteAlias(String.valueOf(uid), ALIAS_TYPE, new UPushAliasCallback() {
            @Override
            public void onMessage(boolean ok, String msg) {
                KLog.info(TAG, "deleteAlias uid=" + uid + " ok=" + ok + " " + msg);
            }
        });
    }

    /**
     * Registered once on the event bus by start().
     */
    public static final class Listener {

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onLoginSuccess(EventLogin.LoginSuccess event) {
            Application context = DSBaseApp.getApplication();
            if (context != null) {
                bindCurrentUser(context);
            }
        }

        @Subscribe(threadMode = ThreadMode.PostThread)
        public void onBeforeLogout(EventLogin.BeforeLogout event) {
            Application context = DSBaseApp.getApplication();
            // A null event falls back to the bound uid and an empty token, and an empty token
            // makes the unbind request return without sending.
            long uid = event == null ? getBoundUid() : event.uid;
            String token = event == null || event.account == null ? "" : event.account;
            String dt = getDeviceToken();
            if (context != null && uid > 0) {
                removeAlias(context, uid);
            }
            if (context != null) {
                UmengPushReporter.unbind(context, token, dt);
            }
            // Example: with boundUid 42, logging out uid 42 clears it to 0, while uid 7 leaves 42;
            // the alias removal is asynchronous, but the field is cleared immediately.
            if (getBoundUid() == uid) {
                setBoundUid(0);
            }
        }
    }
}
