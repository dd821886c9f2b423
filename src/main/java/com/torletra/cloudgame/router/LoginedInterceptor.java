/*
 * Router interceptor that, for an Activity context whose class is annotated as a MUST_LOGIN route,
 * queries the login component's login state; it returns false in every case.
 */
package com.torletra.cloudgame.router;

import android.app.Activity;
import android.content.Context;

import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.draviria.krouter.IRouterInterceptor;
import com.draviria.krouter.KRBuilder;
import com.draviria.krouter.annotation.RouterPath;
import com.dornezo.kkk.base.login.api.ILoginComponent;

public class LoginedInterceptor implements IRouterInterceptor {
    @Override
    public boolean intercept(Context context, KRBuilder builder) {
        //如果页面标记为MUST_LOGIN，则进行登录判断
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            RouterPath routerPath = activity.getClass().getAnnotation(RouterPath.class);
            if (routerPath != null && "MUST_LOGIN".equals(routerPath.type())) {
                ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin();
            }
        }

        return false;
    }
}
