/*
 * Application entry that builds the shared DSBaseApp and its FigApplicationProxy in
 * attachBaseContext, then decides in onCreate how much to start. Secondary processes hand off to
 * the proxy at once. The main process first checks whether a fresh install still lacks privacy
 * consent. If it does, it only registers lifecycle callbacks and does not call onMainProcessInit.
 * The static fields are process-wide handles, filled before onCreate runs.
 */
package com.torletra.cloudgame;

import android.app.Application;
import android.content.Context;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.DSConstant;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.duowan.ark.util.KLog;

public class FigApplication extends Application {

    private static final String TAG = "FigApplication";
    public static Application gContext;
    public static DSBaseApp gBaseApp;
    public static FigApplicationProxy mFigApplicationProxy;


    public FigApplication() {
        gContext = this;
    }

    /**
     * The null checks matter because the fields are static: a second call reuses the existing
     * objects instead of replacing them.
     */
    public final void initBaseApp() {
        if (gBaseApp == null) {
            gBaseApp = new DSBaseApp(this);
        }
        if (mFigApplicationProxy == null) {
            mFigApplicationProxy = new FigApplicationProxy(gBaseApp);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            initBaseApp();
            gBaseApp.initWorkThread(base);
            mFigApplicationProxy.onAttachContext(base);
        } catch (RuntimeException e) {
            // Runtime exceptions pass through unchanged. Any other Throwable, including an Error,
            // is wrapped so this override needs no throws clause.
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }


    @Override
    public void onCreate() {
        if (!DSConstant.isMainProcess()) {
            KLog.info(TAG, String.format("abc- sup-process.onCreate(). pkgName:%s, ", DSConstant.getProcessName()));
            mFigApplicationProxy.onMainProcessInit(true);
        } else {
            // Computed before initApp and before any lifecycle registration takes place.
            boolean needShowPrivacy = NewUserUtil.isNewUserWithoutPrivacy();
            KLog.info(TAG, String.format("abc- main-process.onCreate(). pkgName:%s, needShowPrivacyDlg :%s", DSConstant.getProcessName(), needShowPrivacy));

            gBaseApp.initApp();

            mFigApplicationProxy.registerLifecycleCallbacks();
            if (!needShowPrivacy) {
                mFigApplicationProxy.onMainProcessInit(true);
            } else {
                gBaseApp.registerLifecycle();
                FigGamingRoomComponent.INSTANCE.registerActivityLifecycleCallbacks(DSBaseApp.getApplication());
            }
        }
    }

    public Application getApplication() {
        return this;
    }
}
