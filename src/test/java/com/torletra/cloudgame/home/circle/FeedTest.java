package com.torletra.cloudgame.home.circle;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.os.Looper;
import android.graphics.Color;
import android.text.style.ImageSpan;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.ui.picker.PickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.circle.editor.RichEditor;
import com.torletra.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The community feed: a signed-in user writes a post for a chosen game, opens it in the
 * feed detail, comments on it and likes it; a post left unfinished is kept as a draft.
 */
@RunWith(AppProcessRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class FeedTest {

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

    private static boolean shows(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text) != null;
    }

    private FigFeedEditorActivity editorWithGame() throws InterruptedException {
        FigFeedEditorActivity editor = Robolectric.buildActivity(FigFeedEditorActivity.class).setup().get();
        editor.findViewById(R.id.ll_choose_game).performClick();
        TestSupport.waitFor(() -> false);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(FigFeedChooseGameActivity.class.getName(), chooser.getComponent().getClassName());
        // the chooser lists the games, a search narrows them and a tap on a game hands it back
        Activity choose = Robolectric.buildActivity(FigFeedChooseGameActivity.class, chooser).setup().get();
        TestSupport.waitFor(() -> shows(choose, "河畔卡丁"));
        assertTrue(shows(choose, "河畔卡丁"));
        ((EditText) choose.findViewById(R.id.fig_game_search)).setText("星落");
        TestSupport.waitFor(() -> !shows(choose, "河畔卡丁") && shows(choose, "星落远征"));
        assertFalse(shows(choose, "河畔卡丁"));
        // a pull to refresh while the keyword stands searches again instead of listing the newest games
        View list = choose.findViewById(R.id.content_view);
        while (!(list instanceof SmartRefreshLayout)) {
            list = (View) list.getParent();
        }
        SmartRefreshLayout pull = (SmartRefreshLayout) list;
        assertTrue(pull.autoRefresh());
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pull.getState() == RefreshState.None;
        });
        assertFalse(shows(choose, "河畔卡丁"));
        View row = withText(choose.getWindow().getDecorView(), "星落远征");
        while (row.findViewById(R.id.library_game) == null) {
            row = (View) row.getParent();
        }
        // the row holds its icon, and the game's name is light on the chooser's dark page
        assertTrue(row.getHeight() >= row.findViewById(R.id.game_icon).getBottom());
        assertTrue(Color.luminance(((TextView) row.findViewById(R.id.game_name)).getCurrentTextColor()) > 0.5f);
        row.findViewById(R.id.library_game).performClick();
        assertTrue(choose.isFinishing());
        shadowOf(editor).receiveResult(chooser, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("星落远征", ((TextView) editor.findViewById(R.id.tv_game)).getText().toString());
        return editor;
    }

    /** A photo on the device: a PNG in the app's files. */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo_1.png");
        Bitmap bitmap = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF33AA55);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPostWithAPickedPhotoShowsInTheDetailWhereItIsCommentedAndLiked() throws Exception {
        FigFeedEditorActivity editor = editorWithGame();
        RichEditor text = editor.findViewById(R.id.editor);
        text.setText("云端画面很流畅，推荐一试");
        editor.findViewById(R.id.fl_pick_pic).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(new MediaEntity(photo().getAbsolutePath(), MimeType.ofImage()));
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PHOENIX_RESULT", picked));
        // the photo is compressed, put at the address the server gives, and shown in the text under it
        TestSupport.waitFor(() -> text.getHtml().contains("<img"));
        assertTrue(text.getHtml().contains("src=\"" + server.url() + "upload/"));
        editor.findViewById(R.id.tv_post).performClick();
        TestSupport.waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());

        // the stand-in numbers a new post after the three it holds
        Intent open = new Intent().putExtra(FigFeedDetailActivity.PARAM_MOMENT_ID, "m-101-4");
        FragmentActivity detail = Robolectric.buildActivity(FigFeedDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> shows(detail, "云端画面很流畅，推荐一试"));
        assertTrue(shows(detail, "来自《星落远征》"));
        RichEditor body = (RichEditor) withText(detail.getWindow().getDecorView(), "云端画面很流畅，推荐一试");
        assertEquals(1, body.getText().getSpans(0, body.length(), ImageSpan.class).length);
        assertTrue(shows(detail, "星河旅人"));

        detail.findViewById(R.id.post_comment_tv).performClick();
        TestSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("FigReplyDialogFragment") != null);
        DialogFragment reply = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FigReplyDialogFragment");
        assertNotNull(reply);
        Dialog dialog = reply.getDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("同去同去，一起组队");
        dialog.findViewById(R.id.publish).performClick();
        TestSupport.waitFor(() -> shows(detail, "同去同去，一起组队"));
        assertTrue(shows(detail, "同去同去，一起组队"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_game_circle_comment_count)).getText().toString());

        detail.findViewById(R.id.layout_game_circle_support_container).performClick();
        TextView likes = detail.findViewById(R.id.tv_game_circlel_support_count);
        TestSupport.waitFor(() -> "1".equals(likes.getText().toString()));
        assertEquals("1", likes.getText().toString());
    }

    @Test
    public void aDoubleTappedCommentIsSentOnceAndAPostsFirstCommentCountShowsInTheFeed() throws Exception {
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = home.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.torletra.cloudgame.home.circle.feed.view.FigGameCirclePageFragment()).commitNow();
        TestSupport.waitFor(() -> shows(host, "开局建议先把引擎升到三级"));
        View row = withText(host.getWindow().getDecorView(), "开局建议先把引擎升到三级");
        while (row.findViewById(R.id.tv_game_circle_comment_count) == null) {
            row = (View) row.getParent();
        }
        TextView count = row.findViewById(R.id.tv_game_circle_comment_count);
        assertEquals(View.GONE, count.getVisibility());
        row.findViewById(R.id.layout_fig_game_circle_item).performClick();
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent open = shadowOf(host).getNextStartedActivity();
        home.pause().stop();
        FragmentActivity detail = Robolectric.buildActivity(FigFeedDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> shows(detail, "开局建议先把引擎升到三级"));
        detail.findViewById(R.id.post_comment_tv).performClick();
        TestSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("FigReplyDialogFragment") != null);
        Dialog dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FigReplyDialogFragment")).getDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("三级之后再升护盾");
        dialog.findViewById(R.id.publish).performClick();
        dialog.findViewById(R.id.publish).performClick();
        TestSupport.waitFor(() -> shows(detail, "三级之后再升护盾"));
        // the post opened again holds the one comment
        FragmentActivity again = Robolectric.buildActivity(FigFeedDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> shows(again, "三级之后再升护盾"));
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_game_circle_comment_count)).getText().toString());

        home.start().resume();
        TestSupport.waitFor(() -> count.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void aCommentIsLikedInTheDetailAndAMissingPostClosesIt() throws Exception {
        Intent open = new Intent().putExtra(FigFeedDetailActivity.PARAM_MOMENT_ID, "m-101-1");
        FragmentActivity detail = Robolectric.buildActivity(FigFeedDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> shows(detail, "同感，延迟几乎感觉不到"));
        View row = withText(detail.getWindow().getDecorView(), "同感，延迟几乎感觉不到");
        while (row.findViewById(com.torletra.cloudgame.R.id.layout_moment_support_container) == null) {
            row = (View) row.getParent();
        }
        View comment = row;
        TextView count = comment.findViewById(com.torletra.cloudgame.R.id.iv_layout_moment_support_count);
        assertEquals(View.INVISIBLE, count.getVisibility());
        comment.findViewById(com.torletra.cloudgame.R.id.layout_moment_support_container).performClick();
        TestSupport.waitFor(() -> count.getVisibility() == View.VISIBLE && "1".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());

        Intent missing = new Intent().putExtra(FigFeedDetailActivity.PARAM_MOMENT_ID, "m-101-99");
        FragmentActivity gone = Robolectric.buildActivity(FigFeedDetailActivity.class, missing).setup().get();
        TestSupport.waitFor(gone::isFinishing);
        assertTrue(gone.isFinishing());
    }

    @Test
    public void aPostTooShortIsNotSentAndAnUnfinishedOneIsKeptAsADraft() throws Exception {
        FigFeedEditorActivity editor = editorWithGame();
        ((EditText) editor.findViewById(R.id.et_feed_title)).setText("第七关");
        ((RichEditor) editor.findViewById(R.id.editor)).setText("塔防");
        editor.findViewById(R.id.tv_post).performClick();
        TestSupport.waitFor(() -> false);
        assertTrue(!editor.isFinishing());

        editor.findViewById(R.id.iv_back).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        withText(prompt.getWindow().getDecorView(), "保存").performClick();
        assertTrue(editor.isFinishing());

        FigFeedEditorActivity again = Robolectric.buildActivity(FigFeedEditorActivity.class).setup().get();
        assertEquals("第七关", ((EditText) again.findViewById(R.id.et_feed_title)).getText().toString());
        assertEquals("星落远征", ((TextView) again.findViewById(R.id.tv_game)).getText().toString());
        assertEquals("塔防", ((RichEditor) again.findViewById(R.id.editor)).getText().toString().trim());
    }

    @Test
    public void theFeedListShowsTheServersPostsNewestFirst() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.torletra.cloudgame.home.circle.feed.view.FigGameCirclePageFragment()).commitNow();
        TestSupport.waitFor(() -> shows(host, "画面太棒了，云端跑得很流畅"));
        View newest = withText(host.getWindow().getDecorView(), "开局建议先把引擎升到三级");
        View older = withText(host.getWindow().getDecorView(), "画面太棒了，云端跑得很流畅");
        int[] a = new int[2];
        int[] b = new int[2];
        newest.getLocationInWindow(a);
        older.getLocationInWindow(b);
        assertTrue(a[1] < b[1]);
    }
}
