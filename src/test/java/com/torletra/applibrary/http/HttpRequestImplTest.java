package com.torletra.applibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dornezo.mtp.utils.Config;
import com.torletra.applibrary.http.entity.UserProfileRsp;
import com.torletra.applibrary.http.entity.faq.FaqDetail;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class HttpRequestImplTest {
    private StandInServer server;
    private final HttpRequestImpl http = new HttpRequestImpl();

    @Before
    public void startStandIn() throws Exception {
        // uid and token come from the login module, which keeps them in Config
        server = TestSupport.startApp();
        TestSupport.loggedOut();
    }

    @After
    public void stopStandIn() {
        TestSupport.stopStandIn();
    }

    /** Waits on the main looper for the callback, as the app's screens get it. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    private static <T> Callback<T> into(AtomicReference<T> result) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result.set(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    @Test
    public void smsLoginThenProfileComesFromTheStandIn() throws Exception {
        AtomicReference<BaseRsp> sms = new AtomicReference<>();
        http.getSmsCode("13800000001", into(sms));
        assertEquals(Integer.valueOf(0), await(sms).errcode);

        AtomicReference<LoginRsp> login = new AtomicReference<>();
        http.phoneLogin("13800000001", server.smsCode("13800000001"), into(login));
        assertEquals(Long.valueOf(10001), await(login).uid);
        // the login module keeps uid and token here; later requests carry them
        Config.getInstance(RuntimeEnvironment.getApplication()).setLong("DS_LOGIN_UID_KEY", login.get().uid);
        Config.getInstance(RuntimeEnvironment.getApplication()).setString("DS_LOGIN_TOKEN_KEY", login.get().token);

        AtomicReference<UserProfileRsp> profile = new AtomicReference<>();
        http.getUserProfile("10001", into(profile));
        assertEquals("星河旅人", await(profile).data.nameValue());
        assertEquals(Integer.valueOf(3), profile.get().data.remainModifyTimes());
    }

    @Test
    public void nonZeroErrcodeReachesTheErrorPath() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        http.getFaqDetail(404, new Callback<BaseDataRsp<FaqDetail>>() {
            @Override
            public void onResponse(Call<BaseDataRsp<FaqDetail>> call, Response<BaseDataRsp<FaqDetail>> response) {
                BaseDataRsp<FaqDetail> rsp = response.body();
                error.set(rsp.errcode != 0 ? rsp.errcode + " " + rsp.errmsg : null);
            }

            @Override
            public void onFailure(Call<BaseDataRsp<FaqDetail>> call, Throwable t) {
                error.set(t.toString());
            }
        });
        assertEquals("1601 问题不存在", await(error));
    }

    @Test
    public void expiredTokenTellsTheLogoutListeners() throws Exception {
        Config.getInstance(RuntimeEnvironment.getApplication()).setString("DS_LOGIN_TOKEN_KEY", "stale-token");
        AtomicReference<Boolean> loggedOut = new AtomicReference<>();
        http.logoutCallback(loggedOut::set);
        http.queryMessageSwitch(into(new AtomicReference<>()));
        assertTrue(await(loggedOut));
    }
}
