package com.torletra.cloudgame.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.noisbn.NoISBNClipboardManager;
import com.torletra.cloudgame.home.noisbn.share.FigGameShareActivity;
import com.torletra.cloudgame.home.noisbn.share.FigGameShareFragment;
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNShareListAlert;
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeOwnGamesTest extends HomeCatalogueSupport {
    /** The no-ISBN list holds the games the logged-in user added; the user shares one, finds it behind the share link, and deletes it. */
    @Test
    public void theOwnGamesListShowsTheUsersAddedGames() throws Exception {
        ActivityController<FigHomePageActivity> home = Robolectric.buildActivity(FigHomePageActivity.class, TestSupport.agreeToTerms()).setup();
        FigHomePageActivity page = home.get();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.loginBySms(server, "13800000001");
        FigNoISBNFragment own = fragment(page.getSupportFragmentManager(), FigNoISBNFragment.class);
        waitForTexts(own.getView(), name(101), name(104));

        // sharing one of them opens the share page: the user's games, that one picked
        own.openShareUi("101");
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // (the list comes in before the page resumes: each resume tells the list of a network change, and a list
        // still empty then loads a second time, which the first load's delayed scroll to the picked game can't follow)
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(started[0]), started[0]).create().start();
        FragmentActivity share = (FragmentActivity) controller.get();
        assertTrue(share instanceof FigGameShareActivity);
        FigGameShareFragment pickerPage = fragment(share.getSupportFragmentManager(), FigGameShareFragment.class);
        TestSupport.waitFor(() -> !pickerPage.getDataSource().isEmpty());
        controller.postCreate(null).resume().visible();
        View picker = pickerPage.getView();
        waitForTexts(picker, name(101), name(104));
        View shareButton = picker.findViewById(R.id.btn_bottom_share);
        TestSupport.waitFor(shareButton::isEnabled);
        shareButton.performClick();

        // the share text with its link is copied; the link shows the shared game
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        TestSupport.waitFor(clipboard::hasPrimaryClip);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        String link = NoISBNClipboardManager.INSTANCE.filterISBNUrl(text);
        assertTrue(text, link.startsWith(server.url()));
        FigNoISBNShareListAlert shared = new FigNoISBNShareListAlert(own.getContext(), link, text);
        shared.show(own.getChildFragmentManager(), "");
        TestSupport.waitFor(() -> shared.getView() != null);
        waitForTexts(shared.getView(), name(101), "已添加"); // the sharer has it already
        assertFalse(GameStartSupport.texts(shared.getView()).contains(name(104)));
        shared.dismiss();

        // deleting it from the game's menu takes it off the list and off the user's games
        own.showEditPopupWindow(0, 0, 0, "101");
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.fig_game_delete).performClick();
        TestSupport.waitFor(() -> !GameStartSupport.texts(own.getView()).contains(name(101)));
        assertFalse(GameStartSupport.texts(own.getView()).contains(name(101)));
        assertFalse(server.user(10001).getAsJsonArray("installed").toString().contains("101"));

        // another user opens the link and adds its games to his own
        TestSupport.loggedOut();
        TestSupport.loginBySms(server, "13800000002");
        FigNoISBNShareListAlert opened = new FigNoISBNShareListAlert(own.getContext(), link, text);
        opened.show(own.getChildFragmentManager(), "");
        TestSupport.waitFor(() -> opened.getView() != null);
        waitForTexts(opened.getView(), name(101), "添加");
        // picking games to pass on, then cancelling, gives each game its own add button back
        opened.getView().findViewById(R.id.iv_no_isbn_share).performClick();
        TestSupport.waitFor(() -> !GameStartSupport.texts(opened.getView()).contains("添加"));
        opened.getView().findViewById(R.id.tv_select_cancel).performClick();
        waitForTexts(opened.getView(), name(101), "添加");
        opened.getView().findViewById(R.id.btn_setup_all).performClick();
        TestSupport.waitFor(() -> server.user(10002).getAsJsonArray("installed").toString().contains("101"));
        assertTrue(server.user(10002).getAsJsonArray("installed").toString().contains("101"));

        // the screen turns while the share list is open: the list comes back with the shared game
        home.recreate();
        FigNoISBNShareListAlert turned = fragment(home.get().getSupportFragmentManager(), FigNoISBNShareListAlert.class);
        TestSupport.waitFor(() -> turned.getView() != null);
        waitForTexts(turned.getView(), name(101));
    }
}
