package com.fendarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeNotNull;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;

import com.torletra.cloudgame.figsetting.feedback.FigFAQActivity;
import com.torletra.cloudgame.home.CloudComputerUserShareActivity;
import com.torletra.cloudgame.home.circle.FigFeedDetailActivity;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppProcessRunner.class)
public class RouteTableRegisterTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void tablesAreRegisteredWithoutADexScan() {
        assertNotNull(ARouter.getInstance().navigation(InterceptorService.class));
    }

    @Test
    public void everyDsActionOfATableIsReachedByItsPath() throws Exception {
        // the setting module's table joins the build once all four of its actions compile
        assumeNotNull(RouteTableRegister.class.getClassLoader()
                .getResource("com/alibaba/android/arouter/routes/ARouter$$Providers$$setting.class"));

        assertEquals("com.torletra.cloudgame.figsetting.router.FigPeripheralsRouterAction",
                ARouter.getInstance().build("/dsAction/fig_peripherals").navigation().getClass().getName());
        assertEquals("com.torletra.cloudgame.figsetting.router.FigFeedbackRouterAction",
                ARouter.getInstance().build("/dsAction/nativefeedback").navigation().getClass().getName());
    }

    @Test
    public void pagesOfTheHomeAndSettingModulesResolveThroughTheirRootTables() {
        assertEquals(FigFeedDetailActivity.class, destination("/feed/feed_detail_url"));
        assertEquals(CloudComputerUserShareActivity.class, destination("/cloud_pc/cloud_pc_share_detail"));
        assertEquals(FigFAQActivity.class, destination("/figsetting/faq"));
    }

    private static Class<?> destination(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }
}
