package com.torletra.cloudgame.gamingroom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.dornezo.YYT.UserId;
import com.dornezo.mtp.utils.Config;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.LoginRsp;
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomCallback;
import com.torletra.cloudgame.gamingroom.outlet.FigCloudGame;
import com.torletra.signal.DSSignal;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the login module does on a password login while it is kept out of the build: the uid and
 * token kept where the app's requests read them, and the signalling channel re-keyed
 * (LoginDataWriter.onLoginSuccess).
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

    /**
     * What the app's launch does for the gaming room (FigGamingRoomAction, kept out with the launch
     * actions): the SDK initialised with a callback that reads the login the request layer keeps.
     */
    public static void initGamingRoom() {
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
    }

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
        DSSignal.getInstance().resetToken(uid, result.get().token);
        return uid;
    }
}
