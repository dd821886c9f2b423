package com.torletra.cloudgame.figsetting.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

/** Account settings show the bound phone; WeChat is bound from its auth code and unbound after confirming; the phone is changed. */
@RunWith(AppProcessRunner.class)
public class AccountSettingTest {
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startLoggedIn("13800000009");
        loginModule = ServiceCenter.getService(ILoginModule.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void wechatIsBoundThenUnbound() throws Exception {
        AccountSettingActivity page = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        TextView wx = page.findViewById(R.id.txt_wx_bind_status);
        TestSupport.waitFor(() -> "未绑定".contentEquals(wx.getText()));
        assertEquals("未绑定", wx.getText().toString());
        TextView phone = page.findViewById(R.id.txt_phone_num);
        assertEquals("138****0009", phone.getText().toString());

        page.onAuthWXSuccess("wx-code-9"); // what the WeChat stand-in hands back after the user agrees
        TestSupport.waitFor(() -> "已绑定".contentEquals(wx.getText()));
        assertEquals("wx-code-9", server.user(loginModule.getUid()).get("wx_openid").getAsString());

        page.findViewById(R.id.btn_wx_bind).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.fig_button_positive3).performClick();
        TestSupport.waitFor(() -> "未绑定".contentEquals(wx.getText()));
        assertEquals("未绑定", wx.getText().toString());
        assertEquals("", server.user(loginModule.getUid()).get("wx_openid").getAsString());
    }

    @Test
    public void phoneIsChangedWithACodeSentToTheNewNumber() throws Exception {
        AccountSettingActivity page = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        TextView phone = page.findViewById(R.id.txt_phone_num);
        TestSupport.waitFor(() -> "138****0009".contentEquals(phone.getText()));
        page.findViewById(R.id.btn_bind_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String newPhone = "13800000019";
        ((EditText) page.findViewById(R.id.fig_change_phone_number_et)).setText(newPhone);
        page.findViewById(R.id.fig_change_phone_sms_tv).performClick();
        TestSupport.waitFor(() -> server.smsCode(newPhone) != null);
        ((EditText) page.findViewById(R.id.fig_change_phone_sms_et)).setText(server.smsCode(newPhone));
        page.findViewById(R.id.fig_change_phone_confirm_tv).performClick();

        TestSupport.waitFor(() -> newPhone.equals(server.user(loginModule.getUid()).get("phone").getAsString()));
        assertEquals(newPhone, server.user(loginModule.getUid()).get("phone").getAsString());
    }
}
