/*
 * Adds paging to a RecyclerView. It finds the list by id in the created view and attaches an
 * end-of-list scroll listener. On reaching the bottom it shows a loading footer and asks the
 * RefreshListener for an ADD_TO_TAIL load. setHasMore can be called from any thread; it turns
 * paging on or off and adds or removes the footer on the main thread. Footer changes apply only
 * with a HeaderFooterListLineAdapter, though page requests still go out with any other adapter.
 * hasMore starts false, so no page loads until setHasMore(true).
 */
package com.dornezo.kkk.listframe.feature;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter;
import com.dornezo.kkk.listframe.annotation.Feature;
import com.dornezo.kkk.listframe.utils.EndlessRecyclerOnScrollListener;

@Feature
public class LoadMoreFeature extends AbsBaseFeature {

    public static final String TAG = "LoadMoreFeature";
    public RecyclerView scrollableView;
    public View footerView;
    /**
     * -1 disables binding, so no scroll listener is added.
     */
    public int scrollableViewId;
    public boolean hasMore;

    public RefreshListener refreshListener;

    public LoadMoreFeature(int scrollableViewId, RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        this.scrollableViewId = scrollableViewId;
    }

    /**
     * Static bridge the posted runnable uses to reach setHasMoreInner.
     */
    public static void applyHasMore(LoadMoreFeature feature, boolean hasMore) {
        feature.setHasMoreInner(hasMore);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, String id) {
        super.onViewCreated(view, savedInstanceState, id);
        bindScrollListener(view);
    }

    public void bindScrollListener(View root) {
        if(scrollableViewId == -1) {
            KLog.debug(TAG, "onViewCreated scrollableViewId is error");
            return;
        }
        // If the id is missing or the view is not a RecyclerView, scrollableView stays null and
        // the footer methods only log.
        View scrollable = root.findViewById(scrollableViewId);
        if (scrollable instanceof RecyclerView) {
            scrollableView = (RecyclerView) scrollable;
            // The value 3 is handed to EndlessRecyclerOnScrollListener, whose own code decides
            // when onReachBottom fires.
            scrollableView.addOnScrollListener(new EndlessRecyclerOnScrollListener(3) {
                @Override
                public void onReachBottom(View root) {
                    onLoadNextPage();
                }
            });
        }
    }

    public void onLoadNextPage() {
        KLog.debug(TAG, "onLoadNextPage hasMore is " + hasMore);
        // Without more pages, reaching the bottom is ignored, so paging stops after
        // setHasMore(false).
        if(hasMore) {
            addFooterView();
            refreshListener.startRefresh(RefreshListener.RefreshMode.ADD_TO_TAIL, RefreshListener.RefreshOrigin.REFRESH_BY_USER);
        }
    }

    public void removeFooterView() {
        if(scrollableView == null) {
            KLog.debug(TAG, "removeFooterView scrollableView is null");
            return;
        }
        if(scrollableView.getAdapter() instanceof HeaderFooterListLineAdapter) {
            HeaderFooterListLineAdapter headerFooterAdapter = ((HeaderFooterListLineAdapter)scrollableView.getAdapter());
            // Removes this feature's footer view; the count check skips the call when no footer is
            // attached.
            if(headerFooterAdapter.getFooterViewsCount()>0) {
                headerFooterAdapter.removeFooterView(footerView);
            }
        }
    }

    public void addFooterView() {
        if(scrollableView == null) {
            KLog.debug(TAG, "addFooterView scrollableView is null");
            return;
        }
        // Inflated once and reused for every later add.
        if(footerView == null) {
            footerView = LayoutInflater.from(scrollableView.getContext()).inflate(R.layout.huya_refresh_footer,
                    scrollableView, false);

        }
        if(scrollableView.getAdapter() instanceof HeaderFooterListLineAdapter) {
            HeaderFooterListLineAdapter headerFooterAdapter = ((HeaderFooterListLineAdapter)scrollableView.getAdapter());
            // Adds only when the adapter has no footer, so repeated bottom reaches do not stack
            // footers; a footer added by other code also blocks this one.
            if(headerFooterAdapter.getFooterViewsCount()<=0) {
                headerFooterAdapter.addFooterView(footerView);
            }
        }
    }

    /**
     * 非主线程调用时切换到主线程执行
     * @param hasMore true:有下一页，显示footer,继续加载下一页
     *                false:没有下一页，移除footer，停止加载下一页
     */
    public void setHasMore(final boolean hasMore) {
        // Off the main thread the update is posted, so hasMore and the footer change later, not
        // before this method returns.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.postToMainLooper(new Runnable() {
                @Override
                public void run() {
                    applyHasMore(LoadMoreFeature.this, hasMore);
                }
            });
        } else {
            setHasMoreInner(hasMore);
        }
    }

    /**
     * hasMore is set before the footer call, so onLoadNextPage sees the new value even if the
     * footer step logs and returns.
     */
    public final void setHasMoreInner(boolean hasMore) {
        KLog.infoFormatted(TAG, "setHasMoreInner %b", hasMore);
        this.hasMore = hasMore;
        if(hasMore) {
            addFooterView();
        } else {
            removeFooterView();
        }
    }

}
