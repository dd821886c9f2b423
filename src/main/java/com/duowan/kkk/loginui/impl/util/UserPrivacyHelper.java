/*
 * Forwards a request for the login privacy dialog to LoginPrivacyDialogFragment's companion,
 * passing the title, content and both callbacks through unchanged; a null activity makes the call
 * return without showing anything.
 */
package com.duowan.kkk.loginui.impl.util;

import android.app.Activity;

import com.duowan.kkk.loginui.impl.fragment.LoginPrivacyDialogFragment;

/**
 * 提示用户隐私协议的 Helper Class
 */
public class UserPrivacyHelper {

    public static void showPrivacyDialog(Activity activity, UserPrivacyDialogCallBack callBack, String title, String contentInfo, UserPrivacyCallback privacyCallback) {
        if (activity == null) {
            return;
        }
        LoginPrivacyDialogFragment.Companion.showLoginPrivacyDialog(activity, callBack, title, contentInfo, privacyCallback);
    }

    /**
     * Its single method has the same signature as LoginAgreement.setAcceptUserSecret.
     */
    public interface UserPrivacyDialogCallBack {
        void setAcceptUserSecret(boolean isAccept);
    }

    public interface UserPrivacyCallback {
        void onAgreed();
    }

}
