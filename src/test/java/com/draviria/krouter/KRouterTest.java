package com.draviria.krouter;

import static org.junit.Assert.assertTrue;

import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class KRouterTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void pageThatNoModuleRegistersIsARouteError() {
        final AtomicBoolean error = new AtomicBoolean();

        KRouter.newBuilderFromUrl("kiwi://cloud_pc/cloud_pc_share_list").navigateWithCallback(null,
                KRouter.REQUEST_CODE_DEFAULT, new INavigateCallback() {
                    @Override
                    public void onFoundUrl() {
                    }

                    @Override
                    public void onError() {
                        error.set(true);
                    }
                });

        assertTrue(error.get());
    }
}
