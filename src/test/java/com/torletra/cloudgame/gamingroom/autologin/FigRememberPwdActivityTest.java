package com.torletra.cloudgame.gamingroom.autologin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.gamingroom.impl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Remembering the PC password: the account saved on the page is shown, and a later login reads it
 * back from the device's storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FigRememberPwdActivityTest {
    private long uid;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        uid = GameStartSupport.login("13800000003", "fortress2024");
        GameStartSupport.initGamingRoom();
    }

    @After
    public void tearDown() {
        // the account is kept in storage the app's singletons hold on to: later tests start without it
        FigRememberPwdService.INSTANCE.clearAccountPwd();
        TestSupport.stopStandIn();
    }

    @Test
    public void aSavedAccountIsShownAndRememberedAtTheNextLogin() {
        FigRememberPwdActivity page = Robolectric.buildActivity(FigRememberPwdActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fig_add).getVisibility());

        page.findViewById(R.id.fig_add).performClick();
        // saving empty fields shows the warning instead
        page.findViewById(R.id.fig_sure).performClick();
        assertEquals("请输入账号和密码", ((TextView) page.findViewById(R.id.fig_autologin_tips)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fig_autologin_tips).getVisibility());
        ((EditText) page.findViewById(R.id.fig_account_et)).setText("steamer ");
        ((EditText) page.findViewById(R.id.fig_password_et)).setText("secret1");
        page.findViewById(R.id.fig_sure).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fig_already).getVisibility());
        assertEquals("steamer", ((TextView) page.findViewById(R.id.fig_remember_result_account)).getText().toString());

        // logging out forgets it in memory; logging in again reads it back, decrypted
        FigGamingRoomComponent.INSTANCE.onLoginStateChanged(false, 0L);
        FigGamingRoomComponent.INSTANCE.onLoginStateChanged(true, uid);
        AccountPwd saved = FigRememberPwdService.INSTANCE.getAccountPwd();
        assertEquals("steamer", saved.getAccount());
        assertEquals("secret1", saved.getPwd());
        FigRememberPwdActivity again = Robolectric.buildActivity(FigRememberPwdActivity.class).setup().get();
        assertEquals("steamer", ((TextView) again.findViewById(R.id.fig_remember_result_account)).getText().toString());
    }
}
