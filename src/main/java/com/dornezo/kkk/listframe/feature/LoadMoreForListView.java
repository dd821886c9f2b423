/*
 * Adapts the load-more feature to a ListView. bindScrollListener looks up the scrollable view in
 * the root view and installs an endless-scroll listener that calls onLoadNextPage when scrolling
 * stops near the end. addFooterView and removeFooterView then show or hide a footer on that same
 * ListView. They only act after bindScrollListener has found a ListView; until then they log and
 * return.
 */
package com.dornezo.kkk.listframe.feature;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.utils.EndlessListViewOnScrollListener;

public class LoadMoreForListView extends LoadMoreFeature {

    public ListView listView;

    protected LoadMoreForListView() {
        super(0, null);
    }

    @Override
    public void bindScrollListener(View rootView) {
        if (scrollableViewId == 1) {
            KLog.debug("LoadMoreForListView", "onViewCreated scrollableViewId is error");
            return;
        }
        View view = rootView.findViewById(scrollableViewId);
        if (view instanceof ListView) {
            listView = (ListView) view;
            // A threshold of 3 starts loading once the visible end reaches the total minus 3; with
            // 20 items, that means a visible end of 17 or more.
            listView.setOnScrollListener(new EndlessListViewOnScrollListener(3) {
                @Override
                public void onLoadNextPage(View view) {
                    KLog.debug("LoadMoreForListView", "onLoadNextPage hasMore is " + hasMore);
                    LoadMoreForListView.this.onLoadNextPage();
                }
            });
        }
    }

    @Override
    public void addFooterView() {
        if (listView == null) {
            KLog.debug("LoadMoreForListView", "addFooterView scrollableView is null");
            return;
        }

        // The footer is inflated only once and reused, so repeated add and remove cycles work on
        // the same view.
        if (footerView == null) {
            footerView = LayoutInflater.from(listView.getContext()).inflate(R.layout.huya_refresh_footer, listView, false);
        }

        // Checks the footer count so the footer is never added twice. Any footer already on the
        // list, not just this one, also prevents the add.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
        }
    }

    @Override
    public void removeFooterView() {
        if (listView == null) {
            KLog.debug("LoadMoreForListView", "removeFooterView scrollableView is null");
            return;
        }

        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }
}
