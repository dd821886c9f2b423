package com.torletra.cloudgame.figsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Deleting the account from the settings page, confirmed with an SMS code; the user is logged out. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAccountTest {
    private static final String PHONE = "13800000015";
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startLoggedIn(PHONE);
        loginModule = ServiceCenter.getService(ILoginModule.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.fig_button_positive1, R.id.fig_button_positive2, R.id.fig_button_positive3}) {
            View button = dialog.findViewById(id);
            if (button != null && button.isShown()) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no confirm button shown");
    }

    @Test
    public void accountIsDeletedWithTheSmsCodeNotWithAWrongOne() throws Exception {
        FigSettingActivity settings = Robolectric.buildActivity(FigSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the rows take one tap a second
        settings.findViewById(R.id.fig_sign_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) settings.findViewById(R.id.fig_remove_account_phone_et)).setText(PHONE);
        settings.findViewById(R.id.fig_remove_account_sms_tv).performClick();
        TestSupport.waitFor(() -> server.smsCode(PHONE) != null);
        String right = server.smsCode(PHONE);
        long uid = loginModule.getUid();

        // a wrong code is refused with the app's own message, and the account stays
        ((EditText) settings.findViewById(R.id.fig_remove_account_sms_et)).setText(right.equals("000000") ? "111111" : "000000");
        settings.findViewById(R.id.fig_remove_account_confirm_tv).performClick();
        confirm();
        TestSupport.waitFor(() -> GameStartSupport.toast().contains("验证码输入有误"));
        assertEquals(java.util.List.of("验证码输入有误"), GameStartSupport.toast());
        assertTrue(loginModule.isLogin());

        ((EditText) settings.findViewById(R.id.fig_remove_account_sms_et)).setText(right);

        settings.findViewById(R.id.fig_remove_account_confirm_tv).performClick();
        assertTrue(loginModule.isLogin()); // asking is not yet deleting
        confirm();
        TestSupport.waitFor(() -> !loginModule.isLogin());

        assertFalse(loginModule.isLogin());
        assertNull(server.user(uid));
    }
}
