package com.torletra.cloudgame.launch;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;

public class LoginModuleInitAction extends IAction {
    @Override
    public void run() {
        // Getting the service forces it to be created; the returned instance is not used.
        ServiceCenter.getService(IFigUserInfoComponent.class);
        // The login module's one-key verify SDK is set up with the app's key (manifest meta-data
        // UMVERIFY_SECRET) here, before any screen asks it to open the login page.
        ServiceCenter.getService(ILoginModule.class).setToken(verifySecret());
    }

    private static String verifySecret() {
        try {
            ApplicationInfo info = DSBaseApp.application.getPackageManager()
                    .getApplicationInfo(DSBaseApp.application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("UMVERIFY_SECRET", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
