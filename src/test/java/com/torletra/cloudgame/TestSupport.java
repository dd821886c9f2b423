package com.torletra.cloudgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.DSArk;
import com.duowan.ark.util.KLogMgr;
import com.fendarel.RouteTableRegister;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.launch.LaunchProxyFactory;
import com.duowan.ark.launch.LaunchType;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.http.HttpRequestImpl;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.launch.ImageLoaderInitAction;
import com.torletra.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For tests that run while FigApplication is still kept out of the build: what the app's start does that
 * screens rest on (the base app, ark and its service table, the route tables), and the backend stand-in
 * the app is pointed at. Call startApp() in @Before and stopStandIn() in @After.
 */
public final class TestSupport {
    private static boolean routesRegistered;
    private static StandInServer server;

    private TestSupport() {
    }

    public static StandInServer startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DSBaseApp(app).registerLifecycle();
        DSArk.init(app, new KLogMgrWrapperForTests());
        ServiceCenter.register(new FigServiceRegister());
        if (!routesRegistered) {
            RouteTableRegister.register();
            routesRegistered = true;
        }
        ARouter.init(app);
        // ARouter initialises once a process: routes opened with no context would start on the first test's app
        java.lang.reflect.Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, app);
        server = StandInServer.start(0);
        System.setProperty(HttpRequestImpl.BASE_URL_PROPERTY, server.url());
        return server;
    }

    /**
     * startApp(), plus the gaming room's context that its start sets and the app's dialogs and toasts read, and
     * with imageLoader the part of the app's launch that pages drawing images need.
     */
    public static StandInServer startAppForScreens(boolean imageLoader) throws Exception {
        StandInServer started = startApp();
        FigLifecycleManager.mContext = RuntimeEnvironment.getApplication();
        if (imageLoader) {
            launchImageLoader();
        }
        return started;
    }

    /** startAppForScreens(), then logs out a user an earlier test left and logs in as the phone. */
    public static StandInServer startLoggedIn(String phone, boolean imageLoader) throws Exception {
        StandInServer started = startAppForScreens(imageLoader);
        loggedOut();
        loginBySms(started, phone);
        return started;
    }

    /** The app's launch with its image loader, run until done (the router sends pages opened before it to the splash). */
    public static void launchImageLoader() throws InterruptedException {
        launch(new ImageLoaderInitAction(RuntimeEnvironment.getApplication()));
    }

    /** The part of the app's launch a test needs: these tasks, run until the launch is done. */
    public static void launch(Runnable... tasks) throws InterruptedException {
        LaunchProxy launch = LaunchProxyFactory.getInstance();
        for (Runnable task : tasks) {
            launch.post(task, LaunchType.Normal);
        }
        launch.start();
        waitFor(launch::isLaunchDone);
    }

    /** The login module, with the user logged out if one is logged in. */
    public static ILoginModule loggedOut() {
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        if (loginModule.isLogin()) {
            loginModule.logout();
        }
        return loginModule;
    }

    /** For @After: logs out if logged in and stops the stand-in. */
    public static void logOutAndStop() {
        loggedOut();
        stopStandIn();
    }

    public static void stopStandIn() {
        System.clearProperty(HttpRequestImpl.BASE_URL_PROPERTY);
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Logs in as the app's login screen does: the phone gets its SMS code from the stand-in, and the code logs in. */
    public static void loginBySms(StandInServer server, String phone) throws InterruptedException {
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        loginModule.setPhone(phone);
        waitFor(() -> server.smsCode(phone) != null);
        loginModule.loginByThirdParty(null, phone, server.smsCode(phone));
        waitFor(loginModule::isLogin);
    }

    /** Makes one backend call through the app's IHttpRequest and waits for its answer's body. */
    public static <T> T answer(Consumer<Callback<T>> call) throws InterruptedException {
        AtomicReference<T> body = new AtomicReference<>();
        call.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                body.set(response.body());
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> body.get() != null);
        return body.get();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class KLogMgrWrapperForTests implements com.duowan.ark.KLogMgrWrapper {
        @Override
        public void initialize(android.content.Context context) {
            KLogMgr.init(context);
        }

        @Override
        public boolean isEnabled() {
            return KLogMgr.isInitialized();
        }

        @Override
        public void setLogLevel(int logLevel) {
        }

        @Override
        public void setLogDir(String logDir) {
        }

        @Override
        public void setConsoleEnabled(boolean consoleEnabled) {
        }

        @Override
        public void setFileEnabled(boolean fileEnabled) {
        }
    }
}
