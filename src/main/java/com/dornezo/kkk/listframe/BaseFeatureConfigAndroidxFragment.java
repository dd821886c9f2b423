/*
 * Abstract list fragment that builds a FeatureConfig.Builder in onCreate, before super.onCreate,
 * and applies it to a FragmentConfigControl, which then owns all features. The refresh cycle runs
 * as follows: startRefresh asks the control whether refreshing is allowed and calls the subclass's
 * refresh. The subclass reports back through endRefresh. endRefresh hands data to a
 * LazyLoadingFeature if one exists, or else to realEndRefresh, which binds it via flushToData and
 * notifies the features. Failures go to the errorRefresh overloads. The default configuration
 * registers this fragment as refresh listener, and a status view whose empty or network-error
 * clicks start a full refresh.
 */
package com.dornezo.kkk.listframe;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dornezo.kkk.listframe.control.FragmentConfigControl;
import com.dornezo.kkk.listframe.feature.AbsBaseFeature;
import com.dornezo.kkk.listframe.feature.AutoRefreshFeature;
import com.dornezo.kkk.listframe.feature.LazyLoadingFeature;
import com.dornezo.kkk.listframe.feature.LoadMoreFeature;
import com.dornezo.kkk.listframe.feature.NetFeature;
import com.dornezo.kkk.listframe.feature.PersistentFeature;
import com.dornezo.kkk.listframe.feature.RefreshFeature;
import com.dornezo.kkk.listframe.feature.ViewStatusFeature;
import com.dornezo.kkk.listframe.statusview.StatusViewClickListener;

import java.util.List;

/**
 * 支持特性配置的Fragment基类
 *
 *
 */
public abstract class BaseFeatureConfigAndroidxFragment<T extends BaseListPresenter>
        extends BaseListAndroidxFragment<T> implements LazyLoadingFeature.LazyLoadingListener,
        NetFeature.OnNetworkChangeListener, RefreshListener, AutoRefreshFeature.AutoRefreshListener {

    private static final String TAG = BaseFeatureConfigAndroidxFragment.class.getSimpleName();
    public static String getLogTag() {
        return TAG;
    }
    protected FeatureConfig.Builder mFragmentConfig;
    protected FragmentConfigControl mFragmentConfigControl;
    /**
     * Defaults to true; setHasMore keeps it in step with the refresh and load-more features.
     */
    private boolean mHasMore = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the config and creates the control before super.onCreate, so
        // mFragmentConfigControl exists when the superclass runs.
        initFragmentConfig(savedInstanceState);
        // Has no effect when initFragmentConfig has already created the control.
        ensureFragmentConfigControl();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PersistentFeature persistFeature = getPersistentFeature();
        // An automatic first load happens only when no PersistentFeature is configured and the
        // subclass allows it.
        if ((persistFeature == null) && needRefreshOnViewCreated()) {
            startRefresh(RefreshMode.REPLACE_ALL, RefreshOrigin.REFRESH_BY_CREATED);
        }
    }


    /**
     * 是否需要在view初始化时加载数据
     */
    public boolean needRefreshOnViewCreated() {
        // Subclasses return false to skip the load started in onViewCreated.
        return true;
    }

    /**
     * Left empty; subclasses decide what an automatic refresh loads.
     */
    @Override
    public void autoRefresh(boolean isFromSystem) {

    }
    
    /**
     * Network change hooks with no default behaviour.
     */
    @Override
    public void onNetworkStatusChanged() {}

    @Override
    public void onChangeToMobile() {}

    @Override
    public void onChangeToWifi() {}

    @Override
    public void onChangeToNoNetwork() {}

    /**
     * Returns false by default; subclasses override it to handle the layout's second-level pull.
     */
    public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
        return false;
    }
    /**
     * Receives clicks on status ids other than the two internal ones handled in
     * buildDefaultStatusView.
     */
    public void onCustomizeStatusViewClick(View view, String statuId){}
    public void finishRefreshOnly(RefreshMode refreshMode) {
        // Passes only the mode to the features, without binding any data.
        mFragmentConfigControl.dispatchRefreshMode(refreshMode);
    }
    public final FeatureConfig.Builder buildFallbackFragmentConfig(Bundle savedInstanceState) {
        // Always returns null, so a null from buildFragmentConfig passes a null builder on to
        // applyBuilder.
        return null;
    }

    public final void initFragmentConfig(Bundle savedInstanceState) {
        // Subclass override point; the default builds the refresh and status-view features.
        FeatureConfig.Builder builder = buildFragmentConfig(savedInstanceState);
        if (builder == null) {
            builder = buildFallbackFragmentConfig(savedInstanceState);
        }
        mFragmentConfig = builder;
        applyFragmentConfig(builder);
    }

    public final void applyFragmentConfig(FeatureConfig.Builder builder) {
        ensureFragmentConfigControl();
        // Needs the control to exist, so it ensures it first. This lets applyFragmentConfig be
        // called on its own.
        mFragmentConfigControl.applyBuilder(builder);
    }

    public RefreshViewConfigBuilder buildDefaultRefreshBuilder(){
        RefreshViewConfigBuilder refreshViewConfigBuilder = new RefreshViewConfigBuilder().useDefaultContainer();
        return refreshViewConfigBuilder;
    }

    public StatusViewConfigBuilder buildDefaultStatusView(){

        StatusViewConfigBuilder statusViewConfigBuilder = new StatusViewConfigBuilder().useDefaults();

        statusViewConfigBuilder.setClickListener(new StatusViewClickListener() {
            @Override
            public void onStatusViewClick(View view, String statusId) {
                KLog.debugFormatted(TAG, "StatusViewClick statuId = %s", statusId);
                // The two internal ids retry with REFRESH_BY_STATUS. Any other id is handed to
                // onCustomizeStatusViewClick.
                switch (statusId) {
                    case "internal_status_empty":
                    case "internal_status_network_error":
                        startRefresh(RefreshMode.REPLACE_ALL, RefreshOrigin.REFRESH_BY_STATUS);
                        break;

                    default:
                        //默认为配置自定义statusid以及点击回调处理
                        BaseFeatureConfigAndroidxFragment.this.onCustomizeStatusViewClick(view, statusId);
                        break;
                }
            }

        });
        return statusViewConfigBuilder;
    }

    public FeatureConfig.Builder buildFragmentConfig(Bundle savedInstanceState) {
        RefreshFeature refreshFeature = buildDefaultRefreshBuilder().build();
        // Makes this fragment the RefreshListener, so pull actions arrive at startRefresh and
        // realEndRefresh here.
        refreshFeature.setRefreshListener(this);
        ViewStatusFeature viewStatusFeature = buildDefaultStatusView().build();
        FeatureConfig.Builder builder = new FeatureConfig.Builder(this).setRefreshFeature(refreshFeature).setViewStatusFeature(viewStatusFeature);
        return builder;
    }

    public final void ensureFragmentConfigControl() {
        if (mFragmentConfigControl == null) {
            mFragmentConfigControl = new FragmentConfigControl();
        }
    }

    public final PersistentFeature getPersistentFeature(){
        if (mFragmentConfigControl != null) {
            return mFragmentConfigControl.getPersistentFeature();
        }
        return null;
    }

    /**
     * 设置最外层矩形是否允许下拉刷新操作
     */
    public void setEnableRefresh(boolean isEnable){
        // Requires mFragmentConfigControl, which onCreate creates.
        mFragmentConfigControl.setEnableRefresh(isEnable);
    }

    /**
     * 获取刷新控件
     */
    public RefreshFeature getRefreshFeature() {
        if(mFragmentConfigControl != null) {
            return mFragmentConfigControl.getRefreshFeature();
        }
        return null;
    }

    /**
     * 获取是否还有更多数据
     */
    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * 设置是否有更多数据,如果不设置, 默认为true
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        // Updates both the refresh layout's load-more switch and the LoadMoreFeature, when
        // present, so they agree. Needs the control from onCreate.
        RefreshFeature refreshFeature = mFragmentConfigControl.getRefreshFeature();
        if (refreshFeature != null) {
            refreshFeature.setLoadMoreEnabled(hasMore);
        }

        LoadMoreFeature loadMoreFeature = mFragmentConfigControl.getLoadMoreFeature();
        if (loadMoreFeature != null) {
            loadMoreFeature.setHasMore(mHasMore);
        }
    }

    public void setNeedRefreshOnVisibleToUser(boolean bol) {
        // Does nothing when no AutoRefreshFeature is configured.
        if (getAutoRefreshFeature() != null) {
            getAutoRefreshFeature().setEnableAutoRefresh(bol);
        }
    }

    /**
     * 真正数据刷新完成时调用过程
     */
    @Override
    public void realEndRefresh(final List data, final RefreshMode refreshMode) {
        // Binds the data first, then passes the mode to every feature.
        flushToData(data, refreshMode);
        mFragmentConfigControl.notifyRefreshAll(refreshMode);
    }

    /**
     * 子类实现刷新数据的绑定
     */
    public abstract void flushToData(List data, RefreshMode refreshMode);

    public void startRefresh(RefreshMode refreshMode) {
        startRefresh(refreshMode, RefreshOrigin.REFRESH_BY_DEFAULT);
    }

    @Override
    public void startRefresh(RefreshMode refreshMode, RefreshOrigin refreshOrigin) {

        // When the control refuses, the refresh is reported as an error with a null message and
        // refresh is not called.
        if (mFragmentConfigControl.isAbleToRefresh()) {
            refresh(refreshMode);
        } else {
            errorRefresh(null, refreshMode);
        }
    }

    /**
     * 结束刷新, 子类使用realEndRefresh实现真实数据绑定
     */
    public boolean endRefresh(final List data, final RefreshMode refreshMode) {
        // With a LazyLoadingFeature present, that feature gets the data and realEndRefresh is not
        // called here. Either way the result is false.
        Object obj = getLazyLoadingFeature();
        if (obj != null) {
            KLog.debug(TAG, "endRefresh LazyLoadingFeature flushToData");
            getLazyLoadingFeature().endRefresh(data, refreshMode);
        } else {
            realEndRefresh(data, refreshMode);
        }
        return false;
    }

    public void endEmptyRefresh(int statEmpty) {
        // The resource string is sent as a tag, always with REPLACE_ALL.
        mFragmentConfigControl.notifyRefreshByTag(getResourceSafely().getString(statEmpty), RefreshMode.REPLACE_ALL);
    }

    /**
     * 刷新错误
     */
    public void errorRefresh(String errorMsg, RefreshMode refreshMode) {
        // Sends the message as a key to the control; startRefresh passes null here.
        mFragmentConfigControl.notifyRefreshByKey(errorMsg, refreshMode);
    }

    /**
     * 刷新错误
     */
    public void errorRefresh(int msgRes) {
        // Resolves the text and reports it with REPLACE_ALL.
        errorRefresh(getResourceSafely().getString(msgRes), RefreshMode.REPLACE_ALL);
    }

    /**
     * 刷新错误
     */
    public void errorRefresh(@DrawableRes int imageRes, int msgRes, RefreshMode refreshMode) {
        // Sends an image and a message resolved from resources, with the given mode.
        mFragmentConfigControl.notifyRefreshAt(imageRes, getResourceSafely().getString(msgRes), refreshMode);
    }

    public boolean endRefresh(final List data) {
        // Shorthand for a full replace.
        return endRefresh(data, RefreshMode.REPLACE_ALL);
    }

    /**
     * 数据加载回调方法, 子类实现
     */
    public abstract void refresh(RefreshMode refreshMode);

    public final boolean isRefreshing() {
        // Reports false before the control exists.
        if (mFragmentConfigControl != null) {
            return mFragmentConfigControl.isRefreshing();
        }
        return false;
    }

    /**
     * 获取自动刷新, 需要做定制修改时再使用
     */
    public AutoRefreshFeature getAutoRefreshFeature() {
        if (mFragmentConfigControl != null) {
            return mFragmentConfigControl.getAutoRefreshFeature();
        }
        return null;
    }

    public ViewStatusFeature getViewStatusFeature() {
        if (mFragmentConfigControl != null) {
            return mFragmentConfigControl.getViewStatusFeature();
        }
        return null;
    }

    public LazyLoadingFeature getLazyLoadingFeature(){
        if (mFragmentConfigControl != null) {
            return mFragmentConfigControl.getLazyLoadingFeature();
        }
        return null;
    }

    public <T extends AbsBaseFeature> T getCustomFeature(Class<T> t) {
        if (mFragmentConfigControl != null) {
            // Unchecked cast: the feature found for the class is returned as T, and null comes
            // back when the control is absent.
            return (T) mFragmentConfigControl.getCustomFeature(t);
        }
        return null;
    }

    /**
     * Empty by default; subclasses override it to load extra items.
     */
    @Override
    public void requestAdditionalItems(int itemCount, long totalItemCount) {
        // do nothing
    }
}
