package com.fennotec.fpsmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KayzingActivityTest {

    @Test
    public void aStalledSecondIsReportedListedShownAndDeleted() {
        // frames come every 16 ms of the clock, as on a device, so an idle looper stays idle between them
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        KayzingFPSMonitor.start(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        // the main thread stalls for 400 ms, then the rest of the second is drawn
        new Handler(Looper.getMainLooper()).post(() -> SystemClock.sleep(400));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, FileManager.getInstance().listFiles().length);

        ActivityController<KayzingActivity> list = Robolectric.buildActivity(KayzingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = list.get().findViewById(R.id.lv_main);
        assertEquals(1, listView.getAdapter().getCount());

        shadowOf(listView).performItemClick(0);
        Intent detail = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(KayzingActivity.TYPE_DETAIL, detail.getIntExtra(KayzingActivity.TYPE, 0));
        KayzingActivity shown = Robolectric.buildActivity(KayzingActivity.class, detail).setup().get();
        String text = ((TextView) shown.findViewById(R.id.tv_main)).getText().toString();
        assertTrue(text, text.contains("total time:"));

        ((Button) list.get().findViewById(R.id.button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, FileManager.getInstance().listFiles().length);
        assertEquals(0, listView.getAdapter().getCount());
    }
}
