package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, not served here): only the members the app calls.
 * Load-more footer: a progress spinner, hidden once there is no more data.
 */
public class ClassicsFooter extends InternalAbstract implements RefreshFooter {

    private final ProgressBar mProgress;

    public ClassicsFooter(Context context) {
        super(context, null, 0);
        mProgress = new ProgressBar(context);
        int size = SmartUtil.dp2px(24);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(mProgress, params);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mProgress.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        return true;
    }
}
