package com.torletra.cloudgame.userinfo.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dornezo.hybrid.webview.fragment.HYWebFragment;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIP centre opened from a game shows the VIP web page told so; back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class VipUserCenterTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void fromAGameThePageIsTold() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FigVipUserCenterActivity.class).putExtra("from_game_page", 1);
        FigVipUserCenterActivity page = Robolectric.buildActivity(FigVipUserCenterActivity.class, intent).setup().get();
        HYWebFragment web = (HYWebFragment) page.getSupportFragmentManager().findFragmentByTag("vip_center_web_tag");
        assertEquals("https://m.vipcenter.example/vip.html?from_game_page=1", web.getWebView().getUrl());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
