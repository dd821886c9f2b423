package com.draviria.krouter;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KRouterTest {

    @Test
    public void pageThatNoModuleRegistersIsARouteError() {
        KRouter.getInstance().init(RuntimeEnvironment.getApplication());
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
