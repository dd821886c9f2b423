package com.torletra.cloudgame.figsetting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.ui.picker.PickerActivity;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.figsetting.R;
import com.torletra.cloudgame.figsetting.adapter.GridImageAdapter;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Feedback: the user picks a type, writes what went wrong, adds a screenshot through the
 * picker and sends it; the stand-in receives the report with the uploaded screenshot.
 */
@RunWith(AppProcessRunner.class)
public class NewFigFeedBackActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        TestSupport.loginBySms(server, "13800000001");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** A screenshot as the device holds it: a large PNG in the app's files. */
    private static File screenshot() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "screenshot_1.png");
        Bitmap bitmap = Bitmap.createBitmap(2400, 1080, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7DFF);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void feedbackWithAScreenshotReachesTheServer() throws Exception {
        NewFigFeedBackActivity page = Robolectric.buildActivity(NewFigFeedBackActivity.class).setup().get();
        TestSupport.waitFor(() -> false);
        RecyclerView types = page.findViewById(R.id.qa_type_rv);
        types.getChildAt(2).performClick();
        ((EditText) page.findViewById(R.id.fig_feedback_content)).setText("进入游戏后画面一直黑屏");

        RecyclerView media = page.findViewById(R.id.feedback_media_type_rv);
        media.getChildAt(0).findViewById(R.id.fiv).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(new MediaEntity(screenshot().getAbsolutePath(), MimeType.ofImage()));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PHOENIX_RESULT", picked));

        GridImageAdapter grid = (GridImageAdapter) media.getAdapter();
        TestSupport.waitFor(() -> grid.getData().size() == 1);
        assertEquals(1, grid.getData().size());
        // the screenshot went up scaled down to the compressor's longest side
        File sent = new File(grid.getData().get(0).getLocalPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sent.getAbsolutePath(), bounds);
        assertTrue(bounds.outWidth <= 1280);

        // a device has been up longer than the page's one-second guard against double sends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(R.id.fig_feedback_action).performClick();
        TestSupport.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(GameStartSupport.toast().contains(page.getString(R.string.fig_feedback_done)));
        JsonObject report = server.feedbackReports().get(0);
        assertEquals("进入游戏后画面一直黑屏", report.get("content").getAsString());
        assertEquals(3, report.get("type").getAsInt());
        assertTrue(report.get("files").getAsString().contains("\"image\""));
    }

    @Test
    public void feedbackWithoutATypeOrWithTooLittleTextIsNotSent() throws Exception {
        NewFigFeedBackActivity page = Robolectric.buildActivity(NewFigFeedBackActivity.class).setup().get();
        TestSupport.waitFor(() -> false);
        page.mAdapter.selectedIndex = -1;
        ((EditText) page.findViewById(R.id.fig_feedback_content)).setText("进入游戏后画面一直黑屏");
        page.findViewById(R.id.fig_feedback_action).performClick();
        TestSupport.waitFor(() -> false);
        assertTrue(GameStartSupport.toast().contains(page.getString(R.string.fig_empty_feedback_type)));

        ((RecyclerView) page.findViewById(R.id.qa_type_rv)).getChildAt(0).performClick();
        ((EditText) page.findViewById(R.id.fig_feedback_content)).setText("黑屏");
        page.findViewById(R.id.fig_feedback_action).performClick();
        TestSupport.waitFor(() -> false);
        assertTrue(GameStartSupport.toast().contains(page.getString(R.string.fig_feedback_content_to_less)));
        assertTrue(!page.isFinishing());
        assertTrue(server.feedbackReports().isEmpty());
    }
}
