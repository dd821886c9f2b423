/*
 * A route interceptor that holds back navigation while the app is not ready and restarts it
 * through the splash activity, carrying the requested route along. onIntercept first prepares the
 * postcard extras. It then calls goToSplashIfNeeded, which asks isAppLaunchPending and, when the
 * launch is pending, starts the splash activity and returns true. Otherwise it returns false.
 */
package com.torletra.cloudgame.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.launch.LaunchProxyFactory;
import com.duowan.ark.util.KLog;
import com.fendarel.BaseRouteInterceptor;
import com.fendarel.ParcelablePostcard;

@Interceptor(priority = 4, name = "BaseAppCheckInterceptor")
public class BaseAppCheckInterceptor extends BaseRouteInterceptor implements IInterceptor {

    public final boolean isAppLaunchPending() {
        boolean launchProxyDone = LaunchProxyFactory.getInstance().isLaunchDone();
        KLog.info("BaseAppCheckInterceptor", "runAppIfNeed is launch done?" + launchProxyDone);
        // The launch counts as pending when the application object is not set yet or when the
        // launch proxy has not finished; either one alone is enough.
        return DSBaseApp.getApplication() == null || !launchProxyDone;
    }

    /**
     * 应用未完成初始化时，携带原路由信息跳转到闪屏页重新启动。
     */
    public final boolean goToSplashIfNeeded(Postcard postcard) {
        if (isAppLaunchPending()) {
            Intent intent = new Intent();
            // The route is wrapped only when the postcard has a non-empty URI. Otherwise the
            // nested intent is sent with no extras.
            if (postcard.getUri() != null && !TextUtils.isEmpty(postcard.getUri().toString())) {
                ParcelablePostcard parcelablePostcard = new ParcelablePostcard(postcard);
                intent.putExtra("post_kbuilder", parcelablePostcard);
            }
            KLog.info("BaseAppCheckInterceptor", "run app if need?go to splash");
            Intent i = new Intent();
            i.setClassName(DSBaseApp.application, "com.torletra.cloudgame.SplashActivity");
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The original route travels as an intent nested inside the splash intent, under the
            // key post_intent.
            i.putExtra("post_intent", intent);
            DSBaseApp.application.startActivity(i);
            return true;
        }
        return false;
    }



    @Override
    public boolean onIntercept(Postcard postcard) {
        KLog.info("router_trace", "start Activity");
        Bundle bundle = postcard.getExtras();
        if (bundle != null) {
            // A class loader is set so the bundle can unpack the app's own Parcelables later. A
            // loader that is already set is kept.
            if (bundle.getClassLoader() == null && getContext() != null) {
                bundle.setClassLoader(getContext().getClassLoader());
            }
            // The time is stamped in milliseconds before the launch check, so it is present even
            // when the route is sent on to the splash screen.
            bundle.putLong("startActivityTimeMark", System.currentTimeMillis());
        }
        return goToSplashIfNeeded(postcard);
    }
}
