package com.torletra.cloudgame.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.torletra.cloudgame.AppProcessRunner;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * User info: the profile page opens the nickname editor from its row; an empty nickname is refused, a new one
 * is saved on the backend, shows on the page reopened after a new login and on the user's own share card; the
 * signature editor saves a cleared signature.
 */
@RunWith(AppProcessRunner.class)
public class UserInfoPageTest {
    private ILoginModule loginModule;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startLoggedIn("13800000003");
        loginModule = ServiceCenter.getService(ILoginModule.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void nicknameEditor() throws Exception {
        FigUserInfoActivity page = Robolectric.buildActivity(FigUserInfoActivity.class).setup().get();
        page.findViewById(R.id.fig_userinfo_nickname_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(FigModifyFragment.TAG));
        assertEquals(page.getString(R.string.fig_modify_nickname), ((TextView) page.findViewById(R.id.fig_modify_title)).getText().toString());

        EditText content = page.findViewById(R.id.fig_modify_content);
        content.setText("");
        page.findViewById(R.id.fig_modify_action).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull("an empty nickname is refused", page.getSupportFragmentManager().findFragmentByTag(FigModifyFragment.TAG));

        content.setText("新昵称");
        assertEquals("3/12", ((TextView) page.findViewById(R.id.fig_modify_content_count)).getText().toString());
        page.findViewById(R.id.fig_modify_action).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag(FigModifyFragment.TAG));
        TestSupport.waitFor(() -> server.user(10003).get("name").getAsString().equals("新昵称"));
        assertEquals("新昵称", server.user(10003).get("name").getAsString());

        // a new login fetches the profile again: the reopened page and the own share card show the saved name
        page.finish();
        loginModule.logout();
        TestSupport.loginBySms(server, "13800000003");
        FigUserInfoActivity reopened = Robolectric.buildActivity(FigUserInfoActivity.class).setup().get();
        TextView nickname = reopened.findViewById(R.id.fig_userinfo_nickname);
        TestSupport.waitFor(() -> nickname.getText().toString().equals("新昵称"));
        assertEquals("新昵称", nickname.getText().toString());

        FigPersonalHomePageActivity home = Robolectric.buildActivity(FigPersonalHomePageActivity.class).setup().get();
        home.findViewById(R.id.share_btn).performClick();
        TestSupport.waitFor(() -> card(home) != null);
        assertEquals("新昵称", ((TextView) card(home).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ID：10003", ((TextView) card(home).findViewById(R.id.tv_id)).getText().toString());
    }

    @Test
    public void signatureEditorSavesAnEmptySignature() throws Exception {
        FigUserInfoActivity page = Robolectric.buildActivity(FigUserInfoActivity.class).setup().get();
        page.findViewById(R.id.fig_userinfo_sign_layout).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.fig_modify_content)).setText("一起上云端");
        page.findViewById(R.id.fig_modify_action).performClick();
        TextView sign = page.findViewById(R.id.fig_userinfo_sign);
        TestSupport.waitFor(() -> sign.getText().toString().equals("一起上云端"));

        page.findViewById(R.id.fig_userinfo_sign_layout).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.fig_modify_content)).setText("");
        assertTrue("a cleared signature can be saved", page.findViewById(R.id.fig_modify_action).isEnabled());
        page.findViewById(R.id.fig_modify_action).performClick();
        TestSupport.waitFor(() -> server.user(10003).get("signature").getAsString().isEmpty());
        assertEquals("", server.user(10003).get("signature").getAsString());
    }

    private static android.view.View card(FigPersonalHomePageActivity home) {
        for (android.app.Fragment fragment : home.getFragmentManager().getFragments()) {
            if (fragment instanceof FigUserShareDialogFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }
}
