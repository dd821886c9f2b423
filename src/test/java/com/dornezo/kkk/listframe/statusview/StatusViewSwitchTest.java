package com.dornezo.kkk.listframe.statusview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.statusview.base.ContentView;
import com.dornezo.kkk.listframe.statusview.base.StatusViewController;
import com.dornezo.kkk.listframe.statusview.base.ViewStatus;
import com.torletra.cloudgame.ui.refresh.FigListLoadingView;
import com.torletra.cloudgame.ui.refresh.FigNetErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusViewSwitchTest {

    private String clickedStatus;

    @Test
    public void oneStatusShowsAtATimeWithTheTipItWasGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        View content = new View(activity);
        host.addView(content);

        StatusViewController controller = new StatusViewController();
        controller.setHost(host, 0);
        EmptyView empty = new EmptyView("nothing here");
        FigNetErrorView error = new FigNetErrorView();
        error.setMStatusViewOnclickListener((view, id) -> clickedStatus = id);
        FigListLoadingView loading = new FigListLoadingView();
        controller.putStatusView(empty);
        controller.putStatusView(error);
        controller.putStatusView(loading);
        controller.putContentView(new ContentView(content));

        controller.showStatusView(ViewStatus.LOADING);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, loading.getView().getVisibility());

        Bundle tips = new Bundle();
        tips.putString("key_tips", "offline");
        controller.showStatusView(ViewStatus.NETWORK_ERR, tips);
        assertEquals(View.GONE, loading.getView().getVisibility());
        TextView tip = error.getView().findViewById(R.id.tv_status_empty);
        assertEquals("offline", tip.getText().toString());
        error.getView().performClick();
        assertEquals(ViewStatus.NETWORK_ERR, clickedStatus);

        controller.showStatusView(ViewStatus.EMPTY);
        TextView emptyTip = empty.getView().findViewById(R.id.tv_status_empty);
        assertEquals("nothing here", emptyTip.getText().toString());

        controller.showStatusView(ViewStatus.CONTENT);
        assertEquals(ViewStatus.CONTENT, controller.getCurrentStatusId());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, empty.getView().getVisibility());
        assertEquals(View.GONE, error.getView().getVisibility());
    }
}
