package com.fennotec.fpsmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torletra.cloudgame.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KayzingActivityTest {

    @Test
    public void aSavedReportIsListedShownAndDeleted() throws InterruptedException {
        // a report as the monitor saves it for a second with a stall
        FileManager.getInstance().init(RuntimeEnvironment.getApplication());
        FileManager.getInstance().deleteAll();
        FileManager.getInstance().save("2026-12-16_04-00-00.txt", "fps: 21\ntotal time:400ms\n\tat com.torletra.cloudgame.SplashActivity.onCreate\n");
        assertEquals(1, FileManager.getInstance().listFiles().length);

        ActivityController<KayzingActivity> list = Robolectric.buildActivity(KayzingActivity.class).setup();
        ListView listView = list.get().findViewById(R.id.lv_main);
        TestSupport.waitFor(() -> listView.getAdapter() != null);
        assertEquals(1, listView.getAdapter().getCount());

        shadowOf(listView).performItemClick(0);
        Intent detail = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(KayzingActivity.TYPE_DETAIL, detail.getIntExtra(KayzingActivity.TYPE, 0));
        KayzingActivity shown = Robolectric.buildActivity(KayzingActivity.class, detail).setup().get();
        String text = ((TextView) shown.findViewById(R.id.tv_main)).getText().toString();
        assertTrue(text, text.contains("total time:"));

        ((Button) list.get().findViewById(R.id.button)).performClick();
        assertEquals(0, FileManager.getInstance().listFiles().length);
        TestSupport.waitFor(() -> listView.getAdapter().getCount() == 0);
        assertEquals(0, listView.getAdapter().getCount());
    }
}
