/*
 * On each login-state change, copies the uid from the login service into owner once the state is
 * LoggedIn and returns true. Any other state leaves the uid unchanged and returns false. The uid
 * goes to owner, not to the viewHandler argument, so owner must be set before bindView runs.
 */
package com.dornezo.kkk.push;

import com.duowan.ark.bind.ViewBinder;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.teldevia.oak.componentkit.service.ServiceCenter;

class PushLoginUidBinder extends ViewBinder<PushClientManager, EventLogin.LoginState> {
    public PushClientManager owner;
    @Override
    public boolean bindView(PushClientManager viewHandler, EventLogin.LoginState state) {
        if (state == EventLogin.LoginState.LoggedIn) {
            PushClientManager.setUid(owner, ServiceCenter.getService(ILoginComponent.class).getLoginModule().getUid());
            return true;
        }
        return false;
    }
}
