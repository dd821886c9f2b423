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

public class HomeMoreGamesTest extends HomeCatalogueSupport {
    /** Job 7: the more-games tab's library lists the stand-in's categories and the games of the first; its mobile tab the mobile games. */
    @Test
    public void theMoreGamesTabShowsCategoriesAndTheirGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        ViewGroup tabs = page.findViewById(R.id.homepage_tab_container);
        tabs.getChildAt(HomePageTab.MORE_GAME.ordinal()).performClick();
        FigCloudGameFragment more = fragment(page.getSupportFragmentManager(), FigCloudGameFragment.class);
        waitForTexts(more.getView(), "动作", "休闲", "策略", "模拟", name(101), name(105));
        assertFalse(GameStartSupport.texts(more.getView()).contains(name(103)));
        // its mobile-games tab lists the mobile games
        waitForTexts(more.getView(), "手游", name(102), name(104));
    }
}
