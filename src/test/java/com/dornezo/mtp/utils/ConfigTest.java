package com.dornezo.mtp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valueWrittenByOneInstanceIsReadByAnotherOfTheSameName() {
        Config.getInstance(context, "FloatingPreferences").setString("floatingPosition", "{\"x\":1}");

        assertEquals("{\"x\":1}", Config.getInstance(context, "FloatingPreferences").getString("floatingPosition", null));
        assertEquals("{\"x\":1}", context.getSharedPreferences("FloatingPreferences", Context.MODE_PRIVATE)
                .getString("floatingPosition", null));
    }

    @Test
    public void storesOfDifferentNamesAreSeparate() {
        Config.getInstance(context).setBoolean("omx_switch", true);

        assertTrue(Config.getInstance(context).getBoolean("omx_switch", false));
        assertFalse(Config.getInstance(context, "ChannelConfig").getBoolean("omx_switch", false));
    }

    @Test
    public void removedKeyGivesTheDefaultAgain() {
        Config config = Config.getInstance(context);
        config.setLong("uid", 42L);
        config.remove("uid");

        assertEquals(0L, Config.getInstance(context).getLong("uid", 0L));
    }
}
