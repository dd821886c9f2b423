/*
 * Keeps an activity open only while someone is logged in. onCreate subscribes the helper to the
 * event bus and starts the login flow if nobody is logged in. onResume and onActivityResult then
 * finish the activity if login still has not happened, and onDestroy unsubscribes. The helper,
 * with its activity set, must be assigned before onCreate runs.
 */
package com.dornezo.kkk.base.login.utils;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.base.login.util.LoginRouter;
import com.teldevia.oak.componentkit.service.ServiceCenter;

class LoginEnsureLifeCycleCallback implements LifeCycleManager.LifeCycleCallback {
    public LoginEnsureHelper helper;

    public void onDestroy() {
        ArkUtils.unregisterEventBus(helper);
    }

    public void onCreate(Bundle savedInstanceState) {
        ArkUtils.registerEventBus(helper);
        if (!ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin()) {
            // Any exception here, including one from a null activity, is only logged, while
            // onResume and onActivityResult call finish() on the same activity with no guard.
            try {
                LoginRouter.INSTANCE.loginTransfer(LoginEnsureHelper.getActivity(helper), LoginEnsureHelper.getActivity(helper).getIntent());
            } catch (Exception e) {
                KLog.errorException("LoginEnsureHelper", e);
            }
        }
    }


    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
        if (ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin()) {
            return;
        }
        LoginEnsureHelper.getActivity(helper).finish();
    }

    public void onPause() {
    }

    public void onVisibleToUser() {
    }

    public void onInVisibleToUser() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin()) {
            LoginEnsureHelper.getActivity(helper).finish();
        }
    }
}
