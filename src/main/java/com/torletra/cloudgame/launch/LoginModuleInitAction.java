package com.torletra.cloudgame.launch;

import com.torletra.cloudgame.userinfo.IFigUserInfoComponent;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;

public class LoginModuleInitAction extends IAction {
    @Override
    public void run() {
        // Getting the services forces them to be created; the returned instances are not used.
        ServiceCenter.getService(IFigUserInfoComponent.class);
        ServiceCenter.getService(ILoginModule.class);
    }
}
