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
import com.torletra.cloudgame.home.noisbn.share.FigGameShareActivity;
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

public class HomeOwnGamesTest extends HomeCatalogueSupport {
    /** Job 8: the no-ISBN list holds the games the logged-in user added. */
    @Test
    public void theOwnGamesListShowsTheUsersAddedGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        TestSupport.loginBySms(server, "13800000001");
        FigNoISBNFragment own = fragment(page.getSupportFragmentManager(), FigNoISBNFragment.class);
        waitForTexts(own.getView(), name(101), name(104));

        // sharing one of them opens the share page (its list and share code come through FigNoISBNModule, still empty)
        own.openShareUi(server.game(101).get("game_str_id").getAsString());
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity share = Robolectric.buildActivity(classOf(started[0]), started[0]).setup().get();
        assertTrue(share instanceof FigGameShareActivity);
    }
}
