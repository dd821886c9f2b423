package com.torletra.cloudgame.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamedetail.FigGameDetailActivity;
import com.torletra.cloudgame.home.recommend.FigRecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppProcessRunner.class)
public class HomeRecommendTest extends HomeCatalogueSupport {
    /** The game tab shows the stand-in's home tabs and its recommended games; a tap on a big card's 开始游戏 opens the game's detail page. */
    @Test
    public void theGameTabShowsTheRecommendedGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        FigRecommendFragment recommend = fragment(page.getSupportFragmentManager(), FigRecommendFragment.class);
        // the home list's first row and the second home tab's group, as the stand-in's data names them
        waitForTexts(recommend.getView(), "精品推荐", name(101), name(105), "手游", name(104));
        View card = rowWith(recommend.getView(), R.id.big_card_item_layout, name(101));
        View start = card.findViewById(R.id.start_game);
        float x = start.getLeft() + start.getWidth() / 2f, y = start.getTop() + start.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FigGameDetailActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("101", started[0].getStringExtra("game_id"));
    }

    /** A tap on a game banner of the 推荐 page, or on its 开始游戏, opens that game's detail page. */
    @Test
    public void aGameBannerOpensItsGamesDetailPage() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        TestSupport.loginBySms(server, "13800000003");
        FigRecommendFragment recommend = fragment(page.getSupportFragmentManager(), FigRecommendFragment.class);
        TestSupport.waitFor(() -> rowWith(recommend.getView(), R.id.fig_banner_common_name_tv, name(101)) != null);
        View banner = rowWith(recommend.getView(), R.id.fig_banner_common_name_tv, name(101));
        while (!banner.hasOnClickListeners()) {
            banner = (View) banner.getParent();
        }
        View start = banner.findViewById(R.id.start_game);
        Rect at = new Rect(0, 0, start.getWidth(), start.getHeight());
        ((ViewGroup) banner).offsetDescendantRectToMyCoords(start, at);
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        Intent[] tapped = new Intent[1];
        TestSupport.waitFor(() -> (tapped[0] = shadowOf(page).getNextStartedActivity()) != null
                || (tapped[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("101", tapped[0].getStringExtra("game_id"));
        banner.performClick();
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("101", started[0].getStringExtra("game_id"));
        FigGameDetailActivity detail = Robolectric.buildActivity(FigGameDetailActivity.class, started[0]).setup().get();
        waitForTexts(detail.getWindow().getDecorView(), name(101), server.game(101).get("summary").getAsString());
    }
}
