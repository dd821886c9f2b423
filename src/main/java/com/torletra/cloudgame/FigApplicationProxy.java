package com.torletra.cloudgame;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.StatFs;

import com.draviria.krouter.KRouter;
import com.duowan.ark.KLogMgrWrapper;
import com.duowan.ark.launch.LaunchType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.DSArk;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.DSConstant;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.launch.AnrCheckInitAction;
import com.torletra.cloudgame.launch.CloudSdkAction;
import com.torletra.cloudgame.launch.FigGamingRoomAction;
import com.torletra.cloudgame.launch.IAction;
import com.torletra.cloudgame.launch.ImageLoaderInitAction;
import com.torletra.cloudgame.launch.InitPushAction;
import com.torletra.cloudgame.launch.LaunchWrapper;
import com.torletra.cloudgame.launch.LoginModuleInitAction;
import com.torletra.cloudgame.launch.MtpBaseAction;
import com.torletra.cloudgame.launch.RouterInitAction;
import com.torletra.cloudgame.launch.WebConfigInitAction;
import com.torletra.cloudgame.launch.WupFunctionInitAction;
import com.torletra.cloudgame.trace.FigReportTrace;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The application's start-up work, which FigApplication hands on. onMainProcessInit runs the launch
 * actions once: the ones later code relies on at once (router, transport, image loader) on the calling
 * thread, the rest through the LaunchWrapper, whose important tasks the splash waits for before it
 * leaves. A new user's init waits for the privacy agreement; the splash then calls onCreate.
 */
public class FigApplicationProxy {
    private static final String TAG = "FigApplicationProxy";
    private static final String META_UMENG_CHANNEL = "UMENG_CHANNEL";
    /**
     * Below this much free internal storage the app can't keep its data, so it does not start.
     */
    private static final long MIN_FREE_ROM_BYTES = 20L * 1024 * 1024;

    private final DSBaseApp mBaseApp;
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    private volatile boolean mFatalStartError;

    public FigApplicationProxy(DSBaseApp baseApp) {
        mBaseApp = baseApp;
    }

    /**
     * Sets up ark (app values, logging, the service layer) and the service table before anything asks for
     * a service.
     */
    public void onAttachContext(Context base) {
        DSArk.init(DSBaseApp.getApplication(), new LogWrapper());
        ServiceCenter.register(new FigServiceRegister());
        KLog.info(TAG, "onAttachContext, process:" + DSConstant.getProcessName());
    }

    /**
     * The deferred init, run once the user has agreed to the privacy terms.
     */
    public void onCreate(boolean privacyAgreed) {
        onMainProcessInit(privacyAgreed);
    }

    /**
     * Callbacks that hold no user data, registered before the privacy decision.
     */
    public void registerLifecycleCallbacks() {
        Application app = DSBaseApp.getApplication();
        KRouter.getInstance().init(app);
        FigReportTrace.INSTANCE.register(app);
    }

    public void onMainProcessInit(boolean privacyAgreed) {
        if (!mInitialized.compareAndSet(false, true)) {
            return;
        }
        Application app = DSBaseApp.getApplication();
        KLog.info(TAG, "onMainProcessInit, privacyAgreed:" + privacyAgreed);
        mFatalStartError = DSConstant.isMainProcess() && showFatalStartError(app);
        if (mFatalStartError) {
            return;
        }
        mBaseApp.registerLifecycle();
        FigGamingRoomComponent.INSTANCE.registerActivityLifecycleCallbacks(app);

        LaunchWrapper launch = LaunchWrapper.getInstance();
        launch.runAction(new MtpBaseAction(app));
        launch.runAction(new RouterInitAction(app));
        launch.runAction(new WupFunctionInitAction());
        launch.runAction(new ImageLoaderInitAction(app));
        launch.runAction(new CloudSdkAction());
        post(launch, new LoginModuleInitAction(), LaunchType.Important);
        post(launch, new FigGamingRoomAction(), LaunchType.Important);
        post(launch, new WebConfigInitAction(), LaunchType.Normal);
        if (privacyAgreed) {
            post(launch, new InitPushAction(), LaunchType.Normal);
            // the install-attribution reports; each checks its own channel and state
            OppoActiveReporter.reportActivationAsync(app, true);
            XiaomiActiveReporter.reportActiveAsync(app);
        }
        post(launch, new AnrCheckInitAction(), LaunchType.Normal);
    }

    /**
     * True once the start opened the error screen: the app does not run, so the splash goes no further.
     */
    public boolean isFatalStartError() {
        return mFatalStartError;
    }

    /**
     * Opens the error screen, and tells the caller to stop, when the app can't run here: too little free
     * storage, or a data folder outside this package's own (the app runs inside another app's sandbox).
     */
    private static boolean showFatalStartError(Context context) {
        String dataDir = context.getFilesDir().getAbsolutePath();
        int errType;
        if (new StatFs(dataDir).getAvailableBytes() < MIN_FREE_ROM_BYTES) {
            errType = FigAppErrorActivity.ERR_TYPE_ROMSPACE;
        } else if (!dataDir.contains(context.getPackageName())) {
            errType = FigAppErrorActivity.ERR_TYPE_SANDBOX;
        } else {
            return false;
        }
        KLog.error(TAG, "fatal start error, type:" + errType);
        FigAppErrorActivity.start(context, errType);
        return true;
    }

    private static void post(LaunchWrapper launch, final IAction action, LaunchType type) {
        launch.postAction(new Runnable() {
            @Override
            public void run() {
                action.done();
            }
        }, type);
    }

    /**
     * The channel the package was built for, from the manifest's UMENG_CHANNEL meta-data.
     */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(META_UMENG_CHANNEL);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The log settings ark's start-up makes, applied to KLogMgr.
     */
    private static final class LogWrapper implements KLogMgrWrapper {
        @Override
        public void initialize(Context context) {
            KLogMgr.init(context);
        }

        @Override
        public boolean isEnabled() {
            return KLogMgr.isInitialized();
        }

        @Override
        public void setLogLevel(int logLevel) {
            KLogMgr.setLogLevel2(logLevel);
        }

        @Override
        public void setLogDir(String logDir) {
            KLogMgr.setTag2(logDir);
        }

        @Override
        public void setConsoleEnabled(boolean consoleEnabled) {
            KLogMgr.setSysLogEnabled2(consoleEnabled);
        }

        /**
         * KLogMgr writes its files from initialize on and has no switch to stop them, so only enabling acts.
         */
        @Override
        public void setFileEnabled(boolean fileEnabled) {
            if (fileEnabled && !KLogMgr.isInitialized()) {
                KLogMgr.init(DSBaseApp.getApplication());
            }
        }
    }
}
