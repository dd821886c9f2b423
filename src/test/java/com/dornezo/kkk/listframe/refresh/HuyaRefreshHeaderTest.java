package com.dornezo.kkk.listframe.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;

import com.dornezo.kkk.listframe.R;
import com.duowan.biz.ui.FrameAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HuyaRefreshHeaderTest {

    private int refreshes;

    @Test
    public void headerPlaysLoadingWhileRefreshingAndTheLayoutClosesWhenFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        HuyaRefreshHeader header = new HuyaRefreshHeader(activity);
        layout.setRefreshHeader(header);
        layout.addView(new View(activity));
        layout.setOnRefreshListener(refreshLayout -> refreshes++);

        assertTrue(layout.autoRefresh());
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertEquals(1, refreshes);
        FrameAnimationView progress = header.findViewById(R.id.progress);
        assertTrue(progress.getDrawable() instanceof AnimationDrawable);
        assertEquals(View.VISIBLE, progress.getVisibility());

        layout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RefreshState.None, layout.getState());
    }
}
