/*
 * Builds the client identity strings and the UserId record sent with requests, and keeps an
 * optional version string that overrides the installed one. setDefineVersion writes the override
 * to Config and holds it in sDefineVersion. The static block reloads it when the class loads, but
 * only in debug mode, so in other builds an override lasts only until the process ends. Both UA
 * formats use the override when it is set and otherwise call getLocalVersion. getUserId() picks a
 * uid from the login service and passes it to getUserId(long), which adds the UA and the device
 * model.
 */
package com.dornezo.biz.wup;

import android.os.Build;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.dornezo.YYT.UserId;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.StringUtils;
import com.dornezo.mtp.utils.VersionUtil;
import com.teldevia.oak.componentkit.service.ServiceCenter;

public class WupHelper {
    private static final String TAG = "WupHelper";
    private static String KEY_CACHE_VERSION = "define_version";

    private static String sDefineVersion;

    static {
        if (DSArkValue.isDebugMode()) {
            // The null default means no override, so the UA strings fall back to the installed
            // version.
            sDefineVersion = Config.getInstance(DSBaseApp.application).getString(KEY_CACHE_VERSION, null);
        }
    }

    public static String getDefineVersion() {
        return sDefineVersion;
    }

    public static String getGuid() {
        return "";
    }

    public static String getHuYaAppSrc() {
        return "huya&CN&2052";
    }

    public static String getHuYaUA() {
        // The fields are joined with '&' after a fixed prefix. With version "1.2.3", channel "ch"
        // and SDK 30 this gives "adr_fig&1.2.3&ch&30".
        final String huYaUA = String.format(
                "adr_fig&%s&%s&%s",
                sDefineVersion != null ? sDefineVersion : getLocalVersion(),
                DSArkValue.getChannel(),
                Integer.toString(Build.VERSION.SDK_INT)
        );

        return huYaUA;
    }

    public static String getHuYaUAWithoutConfig() {
        // Uses the same fields as getHuYaUA but the "adr" prefix instead of "adr_fig".
        final String huYaUA = String.format(
                "adr&%s&%s&%s",
                sDefineVersion != null ? sDefineVersion : getLocalVersion(),
                DSArkValue.getChannel(),
                Integer.toString(Build.VERSION.SDK_INT)
        );

        return huYaUA;
    }

    /**
     * Returns "0.0.0" whenever the version name is null, empty or its lookup throws, so callers
     * never get null.
     */
    public static String getLocalVersion() {
        String version = "0.0.0";
        try {
            version = VersionUtil.getVersionName(DSArkValue.application);
            if(StringUtils.isNullOrEmpty(version)) {
                version = "0.0.0";
            }
        } catch (Exception e) {
            KLog.errorException(TAG,e);
            version = "0.0.0";
        }
        return version;
    }

    private static long getUid() {
        // A logged-in user gets the account uid; otherwise the app uid is used.
        return ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin()
                ? ServiceCenter.getService(ILoginComponent.class).getLoginModule().getUid()
                : ServiceCenter.getService(ILoginComponent.class).getLoginModule().getAppUid();
    }

    public static UserId getUserId() {
        return getUserId(getUid());
    }

    public static void setDefineVersion(String version) {
        // Persisted first, then held in memory. Passing null makes both UA strings use the
        // installed version again.
        Config.getInstance(DSBaseApp.application).setString(KEY_CACHE_VERSION, version);
        sDefineVersion = version;
    }

    public static UserId getUserId(long uid) {
        UserId userId = new UserId();
        // The record carries the "adr_fig" UA form, not the one from getHuYaUAWithoutConfig.
        userId.setSHuYaUA(getHuYaUA());
        userId.setLUid(uid);
        userId.setSDeviceInfo(Build.MODEL);
        return userId;
    }
}
