package com.torletra.cloudgame;

import android.content.Context;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.StringUtils;
import com.dornezo.mtp.utils.VersionUtil;

/**
 * Decides first launch from two stored config values, read once per process through a lazy holder
 * singleton.
 */
public class NewUserUtil {

    public final String versionName;
    public boolean isNewUser;

    public static final class NetWorkSingletonHolder {
        /**
         * Built on first use of the holder, so DSBaseApp.application must already be set by then.
         */
        public static final NewUserUtil instance = new NewUserUtil();

        public static NewUserUtil getInstance() {
            return instance;
        }
    }

    public static NewUserUtil getInstance() {
        return NetWorkSingletonHolder.getInstance();
    }

    // return ture if the user is a fresh one and have not accepted the privacy policy yet.
    public static boolean isNewUserWithoutPrivacy() {
        // Recomputed on every call, so a config change is picked up even though versionName is
        // cached.
        getInstance().updateNewUserFlag();
        boolean isNewUSer = getInstance().isNewUserFlagSet();
        boolean newPrivacy = PrivacyUtil.hasUserAgreed();
        // true if new installed
        return isNewUSer && !newPrivacy;
    }

    public NewUserUtil() {
        // Captured once; a later saveVersionName does not change this field.
        this.versionName = Config.getInstance(DSBaseApp.application).getString("version_name", "");
    }

    /**
     * update the flag whether the user is new one ever used or not
     * true if first time started, false if used the apk before
     */
    public void updateNewUserFlag() {
        boolean versionIsNull = StringUtils.isNullOrEmpty(versionName);
        boolean flagIsNull = StringUtils.isNullOrEmpty(Config.getInstance(DSBaseApp.application).getString("devices_report_flag", null));
        // New only when neither a saved version nor the device report flag exists; either one
        // means the app has run before.
        isNewUser = versionIsNull && flagIsNull;
    }

    /**
     * @return true if this apk is first time launch by user.
     */
    public boolean isNewUserFlagSet() {
        return isNewUser;
    }

    public boolean isVersionChanged2(Context context) {
        String currentVersion = VersionUtil.getVersionName(context);
        // Compares with the version cached at construction; an empty cache counts as a change.
        boolean b = !versionName.equals(currentVersion);
        KLog.warnFormatted("NewUserUtil", "isVersionChanged() : %b", b);
        return !versionName.equals(currentVersion);
    }

    /**
     * The local variable shadows the field; only the stored config changes.
     */
    public void saveVersionName(Context context) {
        String versionName = VersionUtil.getVersionName(context);
        Config.getInstance(DSBaseApp.application).setString("version_name", versionName);
    }
}
