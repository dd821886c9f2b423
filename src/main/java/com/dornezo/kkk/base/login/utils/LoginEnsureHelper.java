/*
 * Finishes a held activity when a logout event arrives. onLogOut is an event-bus subscriber run on
 * a background thread, and LoginEnsureLifeCycleCallback registers the helper and reads its
 * activity through getActivity.
 */
package com.dornezo.kkk.base.login.utils;

import android.app.Activity;

import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.dornezo.kkk.base.login.util.ILoginEnsureHelper;

public class LoginEnsureHelper implements ILoginEnsureHelper {

    public Activity activity;

    public static Activity getActivity(LoginEnsureHelper helper) {
        return helper.activity;
    }

    @Subscribe(
            threadMode = ThreadMode.BackgroundThread
    )
    public void onLogOut(EventLogin.LoginOut event) {
        KLog.info("LoginEnsureHelper", "onLogOut,mActivity:" + (activity == null ? "null" : activity.getClass().getName()));
        // activity stays null until something assigns the public field, and then only the log line
        // runs.
        if (activity != null) {
            activity.finish();
        }
    }
}
