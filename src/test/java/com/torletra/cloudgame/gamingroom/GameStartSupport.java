package com.torletra.cloudgame.gamingroom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornezo.mtp.utils.Config;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.LoginRsp;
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
