package com.torletra.cloudgame.figsetting;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.figsetting.avplayer.AVPlayerSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The picture and sound settings: a frame rate picked in its dialog is kept for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class AVPlayerSettingTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void pickedFrameRateIsKept() {
        AVPlayerSettingActivity page = Robolectric.buildActivity(AVPlayerSettingActivity.class).setup().get();
        page.findViewById(R.id.fig_setting_fps).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        options.performItemClick(options.getChildAt(3), 3, 3);
        String fps120 = page.getString(R.string.ds_pic_quality_120fps);
        assertEquals(fps120, ((TextView) page.findViewById(R.id.fig_setting_fps_value)).getText().toString());

        AVPlayerSettingActivity again = Robolectric.buildActivity(AVPlayerSettingActivity.class).setup().get();
        assertEquals(fps120, ((TextView) again.findViewById(R.id.fig_setting_fps_value)).getText().toString());
    }
}
