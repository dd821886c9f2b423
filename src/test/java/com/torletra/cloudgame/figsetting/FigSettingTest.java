package com.torletra.cloudgame.figsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The settings page shows the logout row to a logged-in user; confirming logs him out. */
@RunWith(AppProcessRunner.class)
public class FigSettingTest {
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        loginModule = ServiceCenter.getService(ILoginModule.class);
        if (!loginModule.isLogin()) {
            TestSupport.loginBySms(server, "13800000008");
        }
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void logoutAfterConfirming() throws Exception {
        ActivityController<FigSettingActivity> controller = Robolectric.buildActivity(FigSettingActivity.class).setup();
        FigSettingActivity page = controller.get();
        View logout = page.findViewById(R.id.fig_setting_unlogin);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(loginModule.isLogin()); // asking is not yet leaving
        confirm.findViewById(R.id.fig_button_positive3).performClick();

        assertFalse(loginModule.isLogin());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /** The password row sets a password, confirmed with an SMS code to the account's phone. */
    @Test
    public void passwordIsSetWithAnSmsCode() throws Exception {
        FigSettingActivity page = Robolectric.buildActivity(FigSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the rows take one tap a second
        page.findViewById(R.id.fig_setting_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView phone = page.findViewById(R.id.fig_set_password_phone_tv);
        TestSupport.waitFor(() -> phone.getText().length() > 0);

        page.findViewById(R.id.fig_set_password_sms_tv).performClick();
        TestSupport.waitFor(() -> server.smsCode("13800000008") != null);
        ((EditText) page.findViewById(R.id.fig_set_password_sms_et)).setText(server.smsCode("13800000008"));
        ((EditText) page.findViewById(R.id.fig_set_password_new_et)).setText("nebula2024");
        ((EditText) page.findViewById(R.id.fig_set_password_confirm_et)).setText("nebula2024");
        page.findViewById(R.id.fig_set_password_confirm_tv).performClick();

        TestSupport.waitFor(() -> "nebula2024".equals(server.user(loginModule.getUid()).get("password").getAsString()));
        assertEquals("nebula2024", server.user(loginModule.getUid()).get("password").getAsString());
    }
}
