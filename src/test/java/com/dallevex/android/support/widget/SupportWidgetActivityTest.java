package com.dallevex.android.support.widget;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A widget host: a widget added again under its tag keeps one view in its container. */
@RunWith(RobolectricTestRunner.class)
public class SupportWidgetActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void widgetAddedAgainKeepsOneView() {
        SupportWidgetActivity activity = Robolectric.buildActivity(SupportWidgetActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(1);
        activity.setContentView(container);
        Widget widget = new Widget();

        activity.getWidgetManager().addWidget(1, widget, "card");
        activity.getWidgetManager().addWidget(1, widget, "card");

        assertEquals(1, container.getChildCount());
    }
}
