package com.torletra.cloudgame.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.ark.ui.BaseFragment;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The single-fragment route shows the fragment it is named. */
@RunWith(RobolectricTestRunner.class)
public class SingleFragmentActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void routeShowsTheNamedFragment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/ui/singleFragment")
                .withString("fragment_class_name", BaseFragment.class.getName()).navigation(app);

        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), started.getComponent().getClassName());
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, started).setup().get();
        Fragment shown = activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(BaseFragment.class, shown.getClass());
    }
}
