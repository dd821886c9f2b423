package com.torletra.cloudgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.HttpRequestImpl;
import com.torletra.cloudgame.figsetting.privacy.PrivacyWindow;
import com.torletra.cloudgame.home.FigHomePageActivity;
import com.torletra.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts the app as a user does: Robolectric makes FigApplication, the splash opens, the user agrees to the terms and
 * the launch runs until the home screen opens. Only the host is the test's: the backend stand-in, free storage.
 */
public final class TestSupport {
    private static StandInServer server;

    private TestSupport() {
    }

    public static StandInServer startApp() throws Exception {
        startStandIn();
        if (agreeToTerms() == null) {
            throw new AssertionError("agreeing to the terms opened no home screen");
        }
        return server;
    }

    /** startApp(), then logs in as the phone. */
    public static StandInServer startLoggedIn(String phone) throws Exception {
        loginBySms(startApp(), phone);
        return server;
    }

    /** The host: the backend stand-in on a free port (or -Dport) with the app pointed at it, and free storage on the phone. */
    public static StandInServer startStandIn() throws Exception {
        server = StandInServer.start(Integer.getInteger("port", 0));
        System.setProperty(HttpRequestImpl.BASE_URL_PROPERTY, server.url());
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getFilesDir(), 100_000, 50_000, 50_000);
        return server;
    }

    public static Intent agreeToTerms() throws InterruptedException {
        return agreeToTerms(null);
    }

    /** Opens the splash as the launcher does, with the launch's intent (or none), and taps "同意" on the privacy terms it shows. */
    public static ActivityController<SplashActivity> agreeOnSplash(Intent launch) throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyWindow);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** agreeOnSplash(launch); returns the home screen's intent that the splash started, or null. */
    public static Intent agreeToTerms(Intent launch) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = agreeOnSplash(launch);
        Intent[] home = new Intent[1];
        for (int i = 0; i < 3 && home[0] == null; i++) { // the launch may take longer on a busy machine
            waitFor(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && FigHomePageActivity.class.getName().equals(next.getComponent().getClassName())) {
                    home[0] = next;
                }
                return home[0] != null;
            });
        }
        if (home[0] != null) {
            splash.pause().stop(); // the home screen opens over it
            // the test looks at what the app shows and starts from here on
            ShadowDialog.reset();
            shadowOf(app).clearStartedServices();
            shadowOf(app).clearNextStartedActivities();
        }
        return home[0];
    }

    /** The login module, with the user logged out if one is logged in. */
    public static ILoginModule loggedOut() {
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        if (loginModule.isLogin()) {
            loginModule.logout();
        }
        return loginModule;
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
}
