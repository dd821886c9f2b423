package com.torletra.cloudgame.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kkk.loginui.impl.activity.LoginActivity;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.cloudgame.FigCloudGameFragment;
import com.torletra.cloudgame.home.game.FigMobileGameListFragment;
import com.torletra.cloudgame.home.tab.HomePageTab;

import org.junit.Test;

import java.time.Duration;

public class HomeMoreGamesTest extends HomeCatalogueSupport {
    /** The more-games tab's library (titled so) lists the stand-in's categories and the games of the first; its mobile tab the mobile games, whose 开始游戏 starts the game (logged out: the login first). */
    @Test
    public void theMoreGamesTabShowsCategoriesAndTheirGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        ViewGroup tabs = page.findViewById(R.id.homepage_tab_container);
        tabs.getChildAt(HomePageTab.MORE_GAME.ordinal()).performClick();
        FigCloudGameFragment more = fragment(page.getSupportFragmentManager(), FigCloudGameFragment.class);
        waitForTexts(more.getView(), "游戏库", "动作", "休闲", "策略", "模拟", name(101), name(105));
        assertFalse(GameStartSupport.texts(more.getView()).contains(name(103)));
        // its mobile-games tab lists the mobile games
        waitForTexts(more.getView(), "手游", name(102), name(104));
        View mobile = fragment(page.getSupportFragmentManager(), FigMobileGameListFragment.class).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the start's one-second guard counts from boot
        ((View) GameStartSupport.withText(mobile, name(102)).getParent()).findViewById(R.id.start_game).performClick();
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
