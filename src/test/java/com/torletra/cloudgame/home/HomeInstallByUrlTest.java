package com.torletra.cloudgame.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.google.gson.JsonPrimitive;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.tab.HomePageTab;
import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(AppProcessRunner.class)
public class HomeInstallByUrlTest extends HomeCatalogueSupport {
    private static final String LINK = "https://games.example/river-kart.apk";

    /** A download link entered on the more-games tab is installed for the user and listed. */
    @Test
    public void aGameIsInstalledByItsUrl() throws Exception {
        Activity list = listAfterAddingTheUrl();
        // its install makes the link's game one of the user's games
        long gameId = server.user(10001).getAsJsonArray("url_games").get(0).getAsJsonObject().get("gid").getAsLong();
        list.getWindow().getDecorView().findViewById(R.id.ds_install_game_start_tv).performClick();
        GameStartSupport.waitFor(() -> server.user(10001).getAsJsonArray("installed").contains(new JsonPrimitive(gameId)));
        assertTrue(server.user(10001).getAsJsonArray("installed").contains(new JsonPrimitive(gameId)));
        waitForTexts(list.getWindow().getDecorView(), "安装成功");
    }

    /** The server ends the session before the install asks for the link's game: its error status, with no body, fails the install. */
    @Test
    public void anInstallRefusedWithAnErrorStatusShowsItFailed() throws Exception {
        Activity list = listAfterAddingTheUrl();
        HttpURLConnection logout = (HttpURLConnection) new URL(server.url() + "auth/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("X-Auth-Token", ServiceCenter.getService(ILoginModule.class).getToken());
        assertEquals(200, logout.getResponseCode());
        installShowsItFailed(list);
    }

    /** The network is gone when the install asks for the link's game: the install shows it failed, not installed. */
    @Test
    public void anInstallWithoutNetworkShowsItFailed() throws Exception {
        Activity list = listAfterAddingTheUrl();
        TestSupport.stopStandIn();
        installShowsItFailed(list);
    }

    private static void installShowsItFailed(Activity list) throws InterruptedException {
        list.getWindow().getDecorView().findViewById(R.id.ds_install_game_start_tv).performClick();
        View progress = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GameStartSupport.waitFor(() -> GameStartSupport.texts(progress).contains("安装失败"));
        waitForTexts(progress, "安装失败");
    }

    private Activity listAfterAddingTheUrl() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        TestSupport.loginBySms(server, "13800000001");
        TestSupport.waitFor(() -> ServiceCenter.getService(IFigVipUserInfoComponent.class).getModule().isVipUser());
        ViewGroup tabs = page.findViewById(R.id.homepage_tab_container);
        tabs.getChildAt(HomePageTab.MORE_GAME.ordinal()).performClick();
        page.findViewById(R.id.fig_install_game_entrance).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ds_search_notice_btn).performClick();
        ((EditText) dialog.findViewById(R.id.et_input_game)).setText(LINK);
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> server.user(10001).getAsJsonArray("url_games").size() == 1);
        assertTrue(server.user(10001).getAsJsonArray("url_games").get(0).getAsJsonObject().get("url").getAsString().equals(LINK));

        Activity list = open(() -> ARouter.getInstance().build("/dsinstallgame/list"));
        waitForTexts(list.getWindow().getDecorView(), LINK, "安装");
        return list;
    }
}
