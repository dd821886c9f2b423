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

public class HomeRecommendTest extends HomeCatalogueSupport {
    /** Job 6: the game tab shows the stand-in's home tabs and its recommended games. */
    @Test
    public void theGameTabShowsTheRecommendedGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        FigRecommendFragment recommend = fragment(page.getSupportFragmentManager(), FigRecommendFragment.class);
        // the home list's first row and the second home tab's group, as the stand-in's data names them
        waitForTexts(recommend.getView(), "精品推荐", name(101), name(105), "手游", name(104));
    }
}
