package com.torletra.cloudgame.home.host.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 32: the user renames himself on the profile page; the backend keeps the name and counts the change. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startLoggedIn("13800000003"); // a user with birthday and gender set
        loginModule = ServiceCenter.getService(ILoginModule.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void renameIsSaved() throws Exception {
        EditProfileActivity page = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText nickname = page.findViewById(R.id.edit_profile_nickname);
        TestSupport.waitFor(() -> "要塞指挥官".contentEquals(nickname.getText()));
        assertEquals("要塞指挥官", nickname.getText().toString());

        nickname.setText("新的指挥官");
        page.findViewById(R.id.edit_profile_save).performClick();
        TestSupport.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals("新的指挥官", server.user(loginModule.getUid()).get("name").getAsString());
        assertEquals(2, server.user(loginModule.getUid()).get("profile_modify_left").getAsInt());
    }
}
