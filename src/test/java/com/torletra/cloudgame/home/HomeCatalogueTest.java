package com.torletra.cloudgame.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.http.HttpRequestImpl;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.cloudgame.FigCloudGameFragment;
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNFragment;
import com.torletra.cloudgame.home.recommend.FigRecommendFragment;
import com.torletra.cloudgame.home.tab.HomePageTab;
import com.torletra.standin.StandInServer;
import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 6–11: the home screen's game catalogue, each screen fed by the backend stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h3000dp")
public class HomeCatalogueTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(HttpRequestImpl.BASE_URL_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpRequestImpl.BASE_URL_PROPERTY);
        server.stop();
    }

    private String name(long gameId) {
        return server.game(gameId).get("name").getAsString();
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits until the view shows every text, and checks it does. */
    private static void waitForTexts(View view, String... wanted) throws InterruptedException {
        TestSupport.waitFor(() -> GameStartSupport.texts(view).containsAll(List.of(wanted)));
        List<String> shown = GameStartSupport.texts(view);
        assertTrue(List.of(wanted) + " in " + shown, shown.containsAll(List.of(wanted)));
    }

    /** Opens a route as the app's cards do and builds the activity it starts. */
    private static Activity open(ARouterPostcard postcard) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        postcard.build().navigation(app);
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = started[0];
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    private interface ARouterPostcard {
        com.alibaba.android.arouter.facade.Postcard build();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 6: the game tab shows the stand-in's home tabs and its recommended games. */
    @Test
    public void theGameTabShowsTheRecommendedGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        FigRecommendFragment recommend = fragment(page.getSupportFragmentManager(), FigRecommendFragment.class);
        // the home list's first row and the second home tab's group, as the stand-in's data names them
        waitForTexts(recommend.getView(), "精品推荐", name(101), name(105), "手游", name(104));
    }

    /** Job 7: the more-games tab's library lists the stand-in's categories and the games of the first. */
    @Test
    public void theMoreGamesTabShowsCategoriesAndTheirGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        ViewGroup tabs = page.findViewById(R.id.homepage_tab_container);
        tabs.getChildAt(HomePageTab.MORE_GAME.ordinal()).performClick();
        FigCloudGameFragment more = fragment(page.getSupportFragmentManager(), FigCloudGameFragment.class);
        waitForTexts(more.getView(), "动作", "休闲", "策略", "模拟", name(101), name(105));
        assertFalse(GameStartSupport.texts(more.getView()).contains(name(103)));
    }

    /** Job 8: the no-ISBN list holds the games the logged-in user added. */
    @Test
    public void theOwnGamesListShowsTheUsersAddedGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        TestSupport.loginBySms(server, "13800000001");
        FigNoISBNFragment own = fragment(page.getSupportFragmentManager(), FigNoISBNFragment.class);
        waitForTexts(own.getView(), name(101), name(104));
    }

    /** Job 9: the top-games list opened as the rank card opens it shows the ranked games. */
    @Test
    public void theTopGamesListShowsTheRank() throws Exception {
        HomePageTest.startOnHomePage();
        Activity list = open(() -> ARouter.getInstance().build("/figgamelist/commongamelist")
                .withString("module_fragment", "/fig/top_game").withInt("module_id", 1).withString("module_title", "热门榜"));
        // ranked by popularity in the stand-in's data (the top three share one picture card): the rank list, not the home list
        waitForTexts(list.getWindow().getDecorView(), "热门榜", "4", name(103), "5", name(104));
        assertFalse(GameStartSupport.texts(list.getWindow().getDecorView()).contains("精品推荐"));
    }

    /** Job 10: searching a game's name lists it. */
    @Test
    public void searchingAGameListsIt() throws Exception {
        HomePageTest.startOnHomePage();
        Activity search = open(() -> ARouter.getInstance().build("/figsearch/search"));
        EditText edit = search.findViewById(R.id.fig_search_edit);
        edit.setText(name(103));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitForTexts(search.getWindow().getDecorView(), name(103));
    }

    /** Job 11: a download link entered on the more-games tab is installed for the user and listed. */
    @Test
    public void aGameIsInstalledByItsUrl() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        TestSupport.loginBySms(server, "13800000001");
        TestSupport.waitFor(() -> ServiceCenter.getService(IFigVipUserInfoComponent.class).getModule().isVipUser());
        ViewGroup tabs = page.findViewById(R.id.homepage_tab_container);
        tabs.getChildAt(HomePageTab.MORE_GAME.ordinal()).performClick();
        page.findViewById(R.id.fig_install_game_entrance).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ds_search_notice_btn).performClick();
        String url = "https://games.example/river-kart.apk";
        ((EditText) dialog.findViewById(R.id.et_input_game)).setText(url);
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> server.user(10001).getAsJsonArray("url_games").size() == 1);
        assertTrue(server.user(10001).getAsJsonArray("url_games").get(0).getAsJsonObject().get("url").getAsString().equals(url));

        Activity list = open(() -> ARouter.getInstance().build("/dsinstallgame/list"));
        waitForTexts(list.getWindow().getDecorView(), url);
    }
}
