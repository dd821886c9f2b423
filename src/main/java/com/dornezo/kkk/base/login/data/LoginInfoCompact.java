/*
 * Reads and writes the auto-login LoginInfo, migrating it from an older record when the newer one
 * is absent. get first checks for the newer file. Otherwise it takes the old preference, and if
 * that holds no uid, password or passport, it parses the raw old file directly. Any usable record
 * found on the old side is copied into the newer preference before it is returned, while reset and
 * set act only on the newer preference.
 */
package com.dornezo.kkk.base.login.data;

import androidx.annotation.NonNull;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.preference.JsonPreference;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.braleto.login.LoginInfo;
import com.dornezo.mtp.utils.DecimalUtils;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.json.JsonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LoginInfoCompact {

    private static final String TAG = "LoginInfoCompact";

    public static final String MARK_OLD_AUTO_LOGIN_INFO = "yyLoginInfo";// 原自动登录信息
    public static final String MARK_AUTO_LOGIN_INFO = "autoLoginInfo";// 新自动登录信息

    // 原自动登录信息
    private final JsonPreference<LoginInfo> oldAutoLoginInfo = new JsonPreference<LoginInfo>(new LoginInfo(), MARK_OLD_AUTO_LOGIN_INFO) {
    };

    // 新自动登录信息
    private final JsonPreference<LoginInfo> autoLoginInfo = new JsonPreference<LoginInfo>(new LoginInfo(), MARK_AUTO_LOGIN_INFO) {
    };


    /**
     * A file with this name in the app files directory is what selects the newer record in get.
     */
    private boolean isNewAutoFileSettled() {
        return new File(DSBaseApp.application.getFilesDir(), MARK_AUTO_LOGIN_INFO).exists();
    }

    /**
     * Returns an empty LoginInfo, not null, when the old file is missing or parsing throws. Only
     * the first line of the file is read, as one JSON object, and fields assigned before a failure
     * stay set.
     */
    private LoginInfo transformOldFileToLoginInfo() {
        LoginInfo loginInfo = new LoginInfo();
        if (!new File(DSBaseApp.application.getFilesDir(), MARK_OLD_AUTO_LOGIN_INFO).exists()) {
            KLog.error(TAG, "transform error");
            return loginInfo;
        }
        InputStream inName = null;
        try {
            inName = DSBaseApp.application.openFileInput(MARK_OLD_AUTO_LOGIN_INFO);
            BufferedReader br = new BufferedReader(new InputStreamReader(new BufferedInputStream(inName)));
            JsonObject jo = JsonUtils.fromJson(br.readLine(), JsonObject.class);
            loginInfo.passport = String.valueOf(jo.get("a"));//passport
            loginInfo.uid = DecimalUtils.parseLong(jo.get("b").toString(), 0);//uid
            loginInfo.password = jo.get("c").toString();//password
            loginInfo.loginType = DecimalUtils.parseInt(jo.get("d").toString(), 0);//loginType
            loginInfo.lastIsCreditLogin = Boolean.parseBoolean(jo.get("e").toString());
            br.close();
        } catch (Exception e) {
            KLog.errorException(TAG, e);
        } finally {
            if (inName != null) {
                try {
                    inName.close();
                } catch (IOException ignore) {
                    KLog.errorException(TAG, ignore);
                }
            }
        }
        return loginInfo;
    }

    @NonNull
    public LoginInfo get() {
        if (isNewAutoFileSettled()) {
            KLog.debug(TAG, "return auto login info");
            return autoLoginInfo.get();
        }
        LoginInfo loginInfo = oldAutoLoginInfo.get();
        if (loginInfo == null) {
            return new LoginInfo();
        }
        // A record counts as empty only when uid is zero or negative and both password and
        // passport are empty; any one of them being present makes it usable.
        if (loginInfo.uid <= 0 && FP.isEmptyText(loginInfo.password) && FP.isEmptyText(loginInfo.passport)) {
            loginInfo = transformOldFileToLoginInfo();
            if (loginInfo.uid <= 0 && FP.isEmptyText(loginInfo.password) && FP.isEmptyText(loginInfo.passport)) {
                // Nothing is written to the newer preference in this case, so later calls to get
                // repeat the same fallback until something is set.
                return new LoginInfo();
            }
            KLog.debug(TAG, "set login info by transform file:" + MARK_OLD_AUTO_LOGIN_INFO);
            autoLoginInfo.set(loginInfo);
        } else {
            KLog.debug(TAG, "set login info by old file :" + MARK_OLD_AUTO_LOGIN_INFO);
            autoLoginInfo.set(loginInfo);
        }
        return autoLoginInfo.get();
    }

    public void reset() {
        autoLoginInfo.reset();
    }

    /**
     * A null argument, despite the annotation, is replaced by an empty LoginInfo, so this path
     * never stores null in the preference.
     */
    public void set(@NonNull LoginInfo info) {
        if (info == null) {
            info = new LoginInfo();
        }
        autoLoginInfo.set(info);
    }
}
