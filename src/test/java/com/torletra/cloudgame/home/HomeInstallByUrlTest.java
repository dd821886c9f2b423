package com.torletra.cloudgame.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonPrimitive;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.tab.HomePageTab;
import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeInstallByUrlTest extends HomeCatalogueSupport {
    /** A download link entered on the more-games tab is installed for the user and listed. */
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
        waitForTexts(list.getWindow().getDecorView(), url, "安装");

        // its install makes the link's game one of the user's games
        long gameId = server.user(10001).getAsJsonArray("url_games").get(0).getAsJsonObject().get("gid").getAsLong();
        list.getWindow().getDecorView().findViewById(R.id.ds_install_game_start_tv).performClick();
        GameStartSupport.waitFor(() -> server.user(10001).getAsJsonArray("installed").contains(new JsonPrimitive(gameId)));
        assertTrue(server.user(10001).getAsJsonArray("installed").contains(new JsonPrimitive(gameId)));
        waitForTexts(list.getWindow().getDecorView(), "安装成功");
    }
}
