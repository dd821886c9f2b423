/*
 * Route action that opens the login flow from the given context when the user is not logged in. If
 * the user is already logged in, it only logs that a login page was requested.
 */
package com.duowan.kkk.loginui.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.duowan.ark.util.KLog;
import com.fendarel.IRouterAction;
import com.fendarel.RouterActionInfo;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.dornezo.kkk.base.login.util.LoginRouter;
import com.teldevia.oak.componentkit.service.ServiceCenter;

@Route(path = "/dsAction/login", name = "登录界面")
public class LoginAction implements IRouterAction {
    @Override
    public void doAction(Context context, RouterActionInfo routerActionInfo) {
        // The login state is read fresh on each action call.
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        if (!loginModule.isLogin()) {
            LoginRouter.INSTANCE.login(context);
        } else {
            KLog.infoMessage("try start login page, but already login");
        }
    }
}
