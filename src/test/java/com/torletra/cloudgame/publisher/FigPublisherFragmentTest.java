package com.torletra.cloudgame.publisher;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.ui.picker.PickerActivity;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager;
import com.torletra.cloudgame.home.circle.FigFeedDetailActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The game page's publisher: a signed-in user writes a comment post on a game with a
 * picked photo in the grid, leaves it (the draft is kept), comes back to it restored, and sends
 * it; the post shows in the feed detail.
 */
@RunWith(AppProcessRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class FigPublisherFragmentTest {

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

    private static Dialog openPublisher(FragmentActivity host) throws InterruptedException {
        // as the game page's comment button does: network, sign-in and the server's leave to post come first
        FigCommentOperationManager.INSTANCE.publish(host, "101", new ArrayList<>(Collections.singletonList("星落远征")), null);
        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment") != null);
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment")).getDialog();
    }

    private static Dialog openReply(FragmentActivity host, String replyId, long replyUid, String nickname) throws InterruptedException {
        // as a post's or a comment's reply button does
        FigCommentOperationManager.INSTANCE.reply(host, "101", "m-101-1", replyId, replyUid, nickname);
        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment") != null);
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment")).getDialog();
    }

    private static int pictures(Dialog dialog) {
        return ((RecyclerView) dialog.findViewById(R.id.pictures)).getAdapter().getItemCount();
    }

    private static String latestToast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void aPostWithAPickedPhotoIsKeptAsADraftThenSentAndShowsInTheFeedDetail() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dialog dialog = openPublisher(host);
        assertEquals("星落远征", ((TextView) dialog.findViewById(R.id.tag)).getText().toString());
        ((EditText) dialog.findViewById(R.id.content)).setText("开荒第三天，飞船终于造好了");
        dialog.findViewById(R.id.pick_pic).performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ship.png");
        Bitmap bitmap = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(new MediaEntity(photo.getAbsolutePath(), MimeType.ofImage()));
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PHOENIX_RESULT", picked));
        TestSupport.waitFor(() -> pictures(dialog) == 1);
        assertEquals(1, pictures(dialog));

        // leaving asks first; the unsent post is kept and comes back when the publisher opens again
        dialog.findViewById(R.id.close_btn).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出").performClick();
        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment") == null);
        Dialog again = openPublisher(host);
        assertEquals("开荒第三天，飞船终于造好了", ((EditText) again.findViewById(R.id.content)).getText().toString());
        assertEquals(1, pictures(again));

        AtomicReference<String> posted = new AtomicReference<>();
        AtomicReference<FigPublisherDraft> sent = new AtomicReference<>();
        ServiceCenter.getService(IFigPublisherModule.class).addPublisherListener((id, draft, status) -> {
            if (status == IFigPublisherListener.STATUS_SUCCESS) {
                sent.set(draft);
                posted.set(id);
            }
        });
        again.findViewById(R.id.publish).performClick();
        TestSupport.waitFor(() -> posted.get() != null);
        // the photo went to the address the server handed out, and the post names it
        assertTrue(sent.get().getPictures().get(0).getUrl().startsWith(server.url() + "upload/"));

        Intent open = new Intent().putExtra(FigFeedDetailActivity.PARAM_MOMENT_ID, posted.get());
        FragmentActivity detail = Robolectric.buildActivity(FigFeedDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> withText(detail.getWindow().getDecorView(), "开荒第三天，飞船终于造好了") != null);
        assertTrue(withText(detail.getWindow().getDecorView(), "开荒第三天，飞船终于造好了") != null);
        assertTrue(withText(detail.getWindow().getDecorView(), "来自《星落远征》") != null);
    }

    @Test
    public void aReplyKeptAsADraftThenResumedOnACommentRepliesToThatComment() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dialog dialog = openReply(host, "m-101-1", 10003, "星舰收藏家");
        ((EditText) dialog.findViewById(R.id.content)).setText("同去同去");
        dialog.findViewById(R.id.close_btn).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出").performClick();
        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment") == null);

        // the same post's draft, now answering a comment under it
        Dialog again = openReply(host, "r-101-1-1", 10004, "速通小王");
        assertEquals("同去同去", ((EditText) again.findViewById(R.id.content)).getText().toString());
        AtomicReference<FigPublisherDraft> sent = new AtomicReference<>();
        ServiceCenter.getService(IFigPublisherModule.class).addPublisherListener((id, draft, status) -> {
            if (status == IFigPublisherListener.STATUS_SUCCESS) {
                sent.set(draft);
            }
        });
        again.findViewById(R.id.publish).performClick();
        TestSupport.waitFor(() -> sent.get() != null);
        assertEquals("r-101-1-1", sent.get().getReplyId());
    }

    @Test
    public void aPostWhosePhotoIsGoneFailsAndIsKeptAsADraft() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dialog dialog = openPublisher(host);
        ((EditText) dialog.findViewById(R.id.content)).setText("截图找不到了");
        dialog.findViewById(R.id.pick_pic).performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(new MediaEntity(photo.getAbsolutePath(), MimeType.ofImage()));
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PHOENIX_RESULT", picked));
        TestSupport.waitFor(() -> pictures(dialog) == 1);
        // the picture is deleted from the phone before the post is sent
        photo.delete();
        for (File file : new File(FigPublisherCompressor.Companion.getCompressedDir(host)).listFiles()) {
            file.delete();
        }

        AtomicReference<Integer> result = new AtomicReference<>();
        ServiceCenter.getService(IFigPublisherModule.class).addPublisherListener((id, draft, status) -> {
            if (status != IFigPublisherListener.STATUS_PUBLISHING) {
                result.set(status);
            }
        });
        dialog.findViewById(R.id.publish).performClick();
        TestSupport.waitFor(() -> result.get() != null);
        assertEquals(IFigPublisherListener.STATUS_FAIL, (int) result.get());
        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment") == null);
        assertEquals("截图找不到了", ((EditText) openPublisher(host).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aPostTheServerRefusesShowsItsMessageAndIsKeptAsADraft() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dialog dialog = openPublisher(host);
        ((EditText) dialog.findViewById(R.id.content)).setText("   ");
        dialog.findViewById(R.id.publish).performClick();
        TestSupport.waitFor(() -> "游戏不存在或内容为空".equals(latestToast()));
        assertEquals("游戏不存在或内容为空", latestToast());

        TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment") == null);
        Dialog again = openPublisher(host);
        assertEquals("   ", ((EditText) again.findViewById(R.id.content)).getText().toString());
    }
}
