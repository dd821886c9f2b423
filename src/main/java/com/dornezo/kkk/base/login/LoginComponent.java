/*
 * Reports whether the running app's package name starts with a fixed prefix. It looks up the
 * ILoginModule service from ServiceCenter on every call rather than keeping it, so it returns
 * whatever is registered at that moment.
 */
package com.dornezo.kkk.base.login;

import com.torletra.applibrary.DSConstant;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.AbsXService;
import com.teldevia.oak.componentkit.service.ServiceCenter;

/**
 * <p>
 * 账号组件统一入口
 */
public class LoginComponent extends AbsXService implements ILoginComponent {

    @Override
    public boolean isCloudGameApp() {
        final String packageName = DSConstant.getPackageName();
        if (packageName.startsWith("com.torletra.cloudgame")) {
            return true;
        }
        return false;
    }

    @Override
    public ILoginModule getLoginModule() {
        return ServiceCenter.getService(ILoginModule.class);
    }
}
