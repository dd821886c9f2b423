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

public class HomeSearchTest extends HomeCatalogueSupport {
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
}
