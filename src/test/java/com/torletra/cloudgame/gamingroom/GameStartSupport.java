package com.torletra.cloudgame.gamingroom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dornezo.YYT.UserId;
import com.dornezo.mtp.utils.Config;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.LoginRsp;
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomCallback;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue;
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGamePreprocessor;
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.outlet.FigCloudGame;
import com.torletra.signal.DSSignal;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For the start part's tests, what the app does around the gaming room while the login module and
 * the launch actions are kept out of the build: a password login as the login module keeps it
 * (uid and token where the requests read them, the signalling channel keyed with them), and the
 * gaming room set up as FigGamingRoomAction does. The app's singletons live on from test to test
 * in one Robolectric sandbox, so each login also ends the last test's session as a restart would.
 */
public final class GameStartSupport {
    private GameStartSupport() {
    }

    /**
     * Runs the main looper with its clock going on as the real one does (the signalling probes and
     * pings wait on it) until the condition holds, for at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of the last toast shown, or none. */
    public static List<String> toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? new ArrayList<>() : texts(toast.getView());
    }

    /**
     * Logs in by password and waits until the signalling channel is logged in too.
     */
    public static long login(String phone, String password) throws InterruptedException {
        AtomicReference<LoginRsp> result = new AtomicReference<>();
        ServiceCenter.getService(IHttpRequest.class).passwordLogin(phone, password, new Callback<LoginRsp>() {
            @Override
            public void onResponse(Call<LoginRsp> call, Response<LoginRsp> response) {
                result.set(response.body());
            }

            @Override
            public void onFailure(Call<LoginRsp> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> result.get() != null);
        long uid = result.get().uid;
        Config config = Config.getInstance(RuntimeEnvironment.getApplication());
        config.setLong("DS_LOGIN_UID_KEY", uid);
        config.setString("DS_LOGIN_TOKEN_KEY", result.get().token);
        DSSignal signal = DSSignal.getInstance();
        if (signal.connectTool == null) {
            signal.resetToken(uid, result.get().token);
        } else {
            // the channel of an earlier test: its stand-in is gone, and its probe loop ended with
            // that test's main looper
            signal.refreshToken(0L, "");
            signal.probeScheduled.set(false);
            signal.connect(uid, result.get().token, null);
        }
        waitFor(signal::isConnected);
        // a phone has been on for a while: the start's one-second guard counts from boot
        // (elapsedRealtime), which Robolectric starts at 100 ms in each test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return uid;
    }

    /**
     * What the app's launch does for the gaming room (FigGamingRoomAction): the SDK initialised
     * with a callback that reads the login the request layer keeps, and told of the login.
     */
    public static void initGamingRoom() throws ReflectiveOperationException {
        // Robolectric makes a new Application for each test while the app's singletons live on:
        // the gaming room's activity callbacks go to this test's application, as in a new process.
        Field registered = FigLifecycleManager.class.getDeclaredField("mHasRegisterCallback");
        registered.setAccessible(true);
        ((AtomicBoolean) registered.get(null)).set(false);
        FigGamingRoomComponent.INSTANCE.registerActivityLifecycleCallbacks(RuntimeEnvironment.getApplication());
        GameConnectManager.INSTANCE.clearLocalGameSession();
        FigGamingRoomQueue.INSTANCE.invalidQueue(false);
        FigStartGamePreprocessor.INSTANCE.stopGame();
        FigCloudGame.INSTANCE.initSDK(RuntimeEnvironment.getApplication(), false, true, 0, new IFigGamingRoomCallback() {
            @Override
            public String getStringConfig(String key, String defaultValue) {
                return defaultValue;
            }

            @Override
            public int getIntConfig(String key, int defaultValue) {
                return defaultValue;
            }

            @Override
            public byte[] getUserId() {
                Config config = Config.getInstance(RuntimeEnvironment.getApplication());
                return new UserId(config.getLong("DS_LOGIN_UID_KEY", 0L), "", config.getString("DS_LOGIN_TOKEN_KEY", ""),
                        "adr_fig&1.0.0&official&" + Build.VERSION.SDK_INT, "", 0, Build.MODEL).toByteArray();
            }

            @Override
            public boolean isLogin() {
                return Config.getInstance(RuntimeEnvironment.getApplication()).getLong("DS_LOGIN_UID_KEY", 0L) != 0L;
            }

            @Override
            public boolean validLogin() {
                return isLogin();
            }

            @Override
            public String getAppSrc() {
                return "";
            }

            @Override
            public String getH5AuthInfoEx() {
                return "";
            }
        });
        FigGamingRoomComponent.INSTANCE.onLoginStateChanged(true,
                Config.getInstance(RuntimeEnvironment.getApplication()).getLong("DS_LOGIN_UID_KEY", 0L));
    }
}
