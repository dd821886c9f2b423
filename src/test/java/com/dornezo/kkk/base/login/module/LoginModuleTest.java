package com.dornezo.kkk.base.login.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.dornezo.mtp.utils.Config;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.AccountSimpleRsp;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(AppProcessRunner.class)
public class LoginModuleTest {
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        loginModule = TestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** The module's SMS path: ask for a code, read it off the stand-in, log in with it. */
    private void logInWithSms(String phone) throws Exception {
        loginModule.setPhone(phone);
        // the code is sent once the app has told it (its toast must not come after a later one)
        TestSupport.waitFor(() -> server.smsCode(phone) != null && GameStartSupport.toast().contains("下发验证码成功"));
        loginModule.loginByThirdParty(null, phone, server.smsCode(phone));
        TestSupport.waitFor(loginModule::isLogin);
    }

    @Test
    public void requestsCarryTheLoggedInUidAndToken() throws Exception {
        logInWithSms("13800000002");

        AccountSimpleRsp account = TestSupport.answer(cb -> ServiceCenter.getService(IHttpRequest.class).getSimpleAccount("10002", cb));
        // the stand-in shows the full number only to the account's own login
        assertEquals("13800000002", account.data.real_phone_number);
    }

    @Test
    public void logoutClearsTheToken() throws Exception {
        logInWithSms("13800000001");
        assertFalse(loginModule.getToken().isEmpty());

        loginModule.logout();

        assertFalse(loginModule.isLogin());
        assertEquals("", loginModule.getToken());
        assertEquals(0, loginModule.getUid());
        assertTrue(Config.getInstance(RuntimeEnvironment.getApplication()).getString("DS_LOGIN_TOKEN_KEY", "").isEmpty());
    }

    /** Password login; an account that never set a password is told to use the SMS code. */
    @Test
    public void passwordLoginNeedsAPasswordSet() throws Exception {
        logInWithSms("13800000021"); // a new account, registered by its SMS code
        loginModule.logout();
        ShadowToast.reset();
        loginModule.loginWithPhone(null, "13800000021", "whatever1");
        TestSupport.waitFor(() -> !GameStartSupport.toast().isEmpty());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refusal is told a second later
        assertEquals(List.of("尚未设置密码，请使用验证码登录后在设置中设置密码"), GameStartSupport.toast());
        assertFalse(loginModule.isLogin());

        loginModule.loginWithPhone(null, "13800000001", "starfall2024");
        TestSupport.waitFor(loginModule::isLogin);
        assertEquals(10001, loginModule.getUid());
    }
}
