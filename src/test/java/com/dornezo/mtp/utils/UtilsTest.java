package com.dornezo.mtp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.dornezo.mtp.utils.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class UtilsTest {

    @Test
    public void theAppRunsInItsMainProcess() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(context.getPackageName(), Utils.getProcessName(context));
    }

    @Test
    public void malformedJsonGivesNullInsteadOfThrowing() {
        assertNull(JsonUtils.fromJson("[{\"model\": ", String[].class));
    }
}
