package com.torletra.cloudgame.gamingroom.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The real-name check: a number the server refuses is shown on the form; a valid one verifies the
 * account and opens the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FigTeenagerVerifiedActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        GameStartSupport.login("13800000002", "kart2024");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void aValidNameAndIdVerifyTheAccountAndOpenTheResult() throws Exception {
        FigTeenagerVerifiedActivity form = Robolectric.buildActivity(FigTeenagerVerifiedActivity.class).setup().get();
        EditText name = form.findViewById(R.id.verify_name_et);
        EditText id = form.findViewById(R.id.verify_id_num_et);
        TextView error = form.findViewById(R.id.verify_error);

        // a name too short is refused with the name field's hint
        name.setText("赵");
        form.findViewById(R.id.submit_verify_info).performClick();
        assertEquals("请输入真实姓名", error.getText().toString());

        name.setText("赵卡丁");
        id.setText("11010119990101123A");
        form.findViewById(R.id.submit_verify_info).performClick();
        GameStartSupport.waitFor(() -> error.getText().length() > 0);
        assertEquals("姓名或身份证号无效", error.getText().toString());

        id.setText("110101199901011238");
        form.findViewById(R.id.submit_verify_info).performClick();
        GameStartSupport.waitFor(form::isFinishing);

        Intent result = shadowOf(form).getNextStartedActivity();
        assertEquals(FigTeenagerVerifiedResultActivity.class.getName(), result.getComponent().getClassName());
        JsonObject realname = server.user(10002).getAsJsonObject("realname");
        assertTrue(realname.get("verified").getAsBoolean());
        assertEquals("110101199901011238", realname.get("id_card").getAsString());
        assertFalse(form.findViewById(R.id.submit_verify_info).isEnabled());
    }
}
