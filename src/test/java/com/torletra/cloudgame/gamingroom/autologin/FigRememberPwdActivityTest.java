package com.torletra.cloudgame.gamingroom.autologin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Remembering the PC password: the account saved on the page is shown, and a later login reads it
 * back from the device's storage.
 */
@RunWith(AppProcessRunner.class)
public class FigRememberPwdActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        GameStartSupport.login("13800000003", "fortress2024");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void aSavedAccountIsShownAndRememberedAtTheNextLogin() throws Exception {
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

        // logging out forgets it in memory, another user has none, and the user's next login reads it back, decrypted
        TestSupport.loggedOut();
        assertNull(FigRememberPwdService.INSTANCE.getAccountPwd());
        GameStartSupport.login("13800000001", "starfall2024");
        assertNull(FigRememberPwdService.INSTANCE.getAccountPwd());
        TestSupport.loggedOut();
        GameStartSupport.login("13800000003", "fortress2024");
        AccountPwd saved = FigRememberPwdService.INSTANCE.getAccountPwd();
        assertEquals("steamer", saved.getAccount());
        assertEquals("secret1", saved.getPwd());
        FigRememberPwdActivity again = Robolectric.buildActivity(FigRememberPwdActivity.class).setup().get();
        assertEquals("steamer", ((TextView) again.findViewById(R.id.fig_remember_result_account)).getText().toString());
    }

    @Test
    public void aPasswordWithSpacesAtItsEndsIsKeptAsTyped() throws Exception {
        FigRememberPwdActivity page = Robolectric.buildActivity(FigRememberPwdActivity.class).setup().get();
        page.findViewById(R.id.fig_add).performClick();
        ((EditText) page.findViewById(R.id.fig_account_et)).setText("steamer");
        ((EditText) page.findViewById(R.id.fig_password_et)).setText(" secret1 ");
        page.findViewById(R.id.fig_sure).performClick();
        assertEquals(" secret1 ", FigRememberPwdService.INSTANCE.getAccountPwd().getPwd());

        TestSupport.loggedOut();
        GameStartSupport.login("13800000003", "fortress2024");
        assertEquals(" secret1 ", FigRememberPwdService.INSTANCE.getAccountPwd().getPwd());
    }
}
