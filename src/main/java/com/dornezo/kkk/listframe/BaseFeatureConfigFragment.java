/*
 * Builds the list fragment's feature setup in onCreate and drives the pull-to-refresh cycle
 * through the FragmentConfigControl it creates. The FeatureConfig.Builder comes from overridable
 * factories for the refresh view and the status view, and is handed to the control. A refresh
 * starts in startRefresh, which either calls the subclass's doRefresh or reports an error. The
 * subclass ends it with endRefresh, errorRefresh or endEmptyRefresh. Most methods dereference
 * mFragmentConfigControl directly, so they must run after onCreate.
 */
package com.dornezo.kkk.listframe;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.ark.util.KLog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.control.FragmentConfigControl;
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
 * Description:
 * 集成Feature配置的能力，主要作用于UI层面的特性功能，
 * </p>
 * 主要功能有RefreshFeature，ViewStatusFeature和PersistentFeature
 *
 * Describe:
 * 重写了ListFragment实现了下拉刷新和状态View的管理
 *
 */

public abstract class BaseFeatureConfigFragment<T extends BaseListPresenter> extends BaseListFragment<T> implements LazyLoadingFeature.LazyLoadingListener, NetFeature.OnNetworkChangeListener, RefreshListener, AutoRefreshFeature.AutoRefreshListener {
    /**
     * Created by ensureFragmentConfigControl during onCreate and never cleared; every refresh,
     * error and load-more call below goes through it.
     */
    protected FragmentConfigControl mFragmentConfigControl;
    /**
     * Holds whatever builder initFeatureConfig settled on; it is null when the subclass's
     * createFeatureConfigBuilder returns null, because the fallback below also returns null.
     */
    protected FeatureConfig.Builder mFragmentConfig;
    private static final String TAG = "BaseFeatureConfigFragment";
    public static String getLogTag(){
        return TAG;
    }
    /**
     * Starts true and changes only through setHasMore; hasMore() just reports it.
     */
    private boolean mHasMore = true;

    /**
     * Makes sure the control exists before the builder's features are applied to it.
     */
    private void applyFeatureConfig(FeatureConfig.Builder builder) {
        ensureFragmentConfigControl();
        mFragmentConfigControl.applyBuilder(builder);
    }

    @Override
    public abstract List getDataSource();

    /**
     * Returns null, so a null builder from createFeatureConfigBuilder reaches applyBuilder
     * unchanged.
     */
    private FeatureConfig.Builder createFallbackConfig(Bundle savedInstanceState) {
        return null;
    }

    /**
     * Subclass builder first, fallback second; the result is both kept in mFragmentConfig and
     * applied to the control.
     */
    private void initFeatureConfig(Bundle savedInstanceState) {
        FeatureConfig.Builder builder = createFeatureConfigBuilder(savedInstanceState);
        if (builder == null) {
            builder = createFallbackConfig(savedInstanceState);
        }
        mFragmentConfig = builder;
        applyFeatureConfig(builder);
    }

    private void ensureFragmentConfigControl() {
        if (mFragmentConfigControl == null) {
            mFragmentConfigControl = new FragmentConfigControl();
        }
    }

    /**
     * 创建下拉刷新view配置构造器 可重写,默认使用{@link RefreshViewConfigBuilder} 的默认配置
     *
     * @return
     */
    public RefreshViewConfigBuilder createRefreshViewConfigBuilder() {
        return new RefreshViewConfigBuilder().useDefaultContainer();
    }

    /**
     * 创建状态View配置构造器 可重写,默认使用{@link StatusViewConfigBuilder} 的默认配置和默认状态定义 </p>
     * 默认已经台状态点击监听器，如果重写需要{@link #onStatusViewClick(View, String)}方法
     *
     * @return
     */
    public StatusViewConfigBuilder createStatusViewConfigBuilder() {
        // The status view comes with a click listener already attached; overriding this method
        // drops it unless the override sets its own.
        StatusViewConfigBuilder builder = new StatusViewConfigBuilder().useDefaults();
        builder.setClickListener(new StatusViewClickListener() {
            @Override
            public void onStatusViewClick(View view, String statusId) {
                KLog.debugFormatted(getLogTag(), "StatusViewClick statuId = %s",statusId);
                // Clicking the empty or network-error status view restarts a full REPLACE_ALL
                // refresh tagged REFRESH_BY_STATUS; any other status id goes to the overridable
                // onStatusViewClick.
                switch (statusId) {
                    case "internal_status_empty":
                    case "internal_status_network_error":
                        startRefresh(RefreshListener.RefreshMode.REPLACE_ALL, RefreshListener.RefreshOrigin.REFRESH_BY_STATUS);
                        break;
                    default:
                        // Qualified with the outer class because the anonymous listener's own
                        // method has the same name and signature.
                        BaseFeatureConfigFragment.this.onStatusViewClick(view, statusId);
                        break;
                }
            }
        });
        return builder;
    }

    /**
     * 状态View点击回调,如果点击的是网络错误(internal_status_network_error)
     * 和内容为空(internal_status_empty) 内部已经启动刷新操作
     *
     * @param statusId
     */
    public void onStatusViewClick(View view, String statusId) {
    }

    /**
     * 创建FeatureConfig Builder
     *
     * @param savedInstanceState 用于从Bundle里面取出自定义的参数
     * @return
     */

    public FeatureConfig.Builder createFeatureConfigBuilder(Bundle savedInstanceState) {
        // The fragment registers itself as the refresh listener, so pull gestures come back to
        // startRefresh and the other RefreshListener methods here.
        RefreshFeature refreshFeature = createRefreshViewConfigBuilder().build();
        refreshFeature.setRefreshListener(this);
        ViewStatusFeature viewStatusFeature = createStatusViewConfigBuilder().build();
        return new FeatureConfig.Builder(this).setRefreshFeature(refreshFeature).setViewStatusFeature(viewStatusFeature);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The feature config is applied before super.onCreate, so the control and its features
        // already exist during the superclass's creation steps.
        initFeatureConfig(savedInstanceState);
        ensureFragmentConfigControl();
        super.onCreate(savedInstanceState);
    }

    private PersistentFeature getPersistentFeature(){
        if(mFragmentConfigControl != null) {
            return mFragmentConfigControl.getPersistentFeature();
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a PersistentFeature configured, no first refresh is started here; otherwise the
        // first load runs once the view exists, unless shouldRefreshOnCreate is overridden to
        // return false.
        if(getPersistentFeature() == null) {
            if (shouldRefreshOnCreate()) {
                startRefresh(RefreshListener.RefreshMode.REPLACE_ALL, RefreshListener.RefreshOrigin.REFRESH_BY_CREATED);
            }
        }
    }

    /**
     * 返回当前Fragment创建是否需要自动刷新
     * <p>
     * {@link #startRefresh(RefreshListener.RefreshMode, RefreshListener.RefreshOrigin)}
     *
     * @return true 如果需要,默认true
     */
    public boolean shouldRefreshOnCreate() {
        return true;
    }


    /**
     * 开始下拉刷新
     * <p>
     * {@link #doRefresh(RefreshListener.RefreshMode)}
     * {@link #errorRefresh(String, RefreshListener.RefreshMode)}
     *
     * @param refreshMode
     */
    @Override
    public void startRefresh(RefreshListener.RefreshMode refreshMode, RefreshListener.RefreshOrigin origin) {
        // The control decides whether a refresh may run; if not, the refresh ends at once as an
        // error with no message, and doRefresh is skipped. The origin only labels the call and
        // does not change this choice.
        if (mFragmentConfigControl.isAbleToRefresh()) {
            doRefresh(refreshMode);
        } else {
            errorRefresh(null, refreshMode);
        }
    }

    /**
     * 真正用于刷新，回调方法，当{@link #startRefresh(RefreshListener.RefreshMode, RefreshListener.RefreshOrigin)}被调用 </p>
     * 使用者需要在这里调用自己的请求实现客户端向服务器请求最新
     *
     * @param refreshMode 当前刷新模式
     */
    public abstract void doRefresh(RefreshListener.RefreshMode refreshMode);

    /**
     * 异步完成下拉刷新 <br>
     * 开发者被服务器交互完毕,并拿到新的数据进行安全的UI刷新后调用 调用后下拉刷新组件停止
     *
     * @param refreshMode 刷新模式
     */
    public void finishRefreshOnly(RefreshMode refreshMode){
        // Only passes the mode on to the control; no items are flushed, unlike realEndRefresh.
        mFragmentConfigControl.dispatchRefreshMode(refreshMode);
    }

    public abstract void flushToData(List items, RefreshListener.RefreshMode refreshMode);

    @Override
    public void realEndRefresh(List items, RefreshMode refreshMode) {
        // Items reach the list through the subclass's flushToData first, and only then is the
        // control told the refresh is over for this mode.
        flushToData(items, refreshMode);

        mFragmentConfigControl.notifyRefreshAll(refreshMode);
    }

    /**
     * 异步完成下拉刷新 <br>
     * 开发者被服务器交互完毕,并拿到新的数据进行安全的UI刷新后调用 调用后下拉刷新组件停止
     *
     * @param items 要添加数据
     */
    public boolean endRefresh(List items) {
        return endRefresh(items, RefreshListener.RefreshMode.REPLACE_ALL);
    }

    /**
     * When a LazyLoadingFeature is configured it receives the items instead of realEndRefresh.
     * Either way the return value is always false.
     */
    public boolean endRefresh(List items, RefreshListener.RefreshMode refreshMode) {
        if(getLazyLoadingFeature() != null){
            KLog.debug(TAG, "endRefresh LazyLoadingFeature flushToData");
            getLazyLoadingFeature().endRefresh(items, refreshMode);
        }else {
            realEndRefresh(items,refreshMode);
        }
        return false;
    }

    /**
     * 异步完成刷新,并提示空内容 <br>
     * 开发者被服务器交互完毕,并拿到新的数据进行安全的UI刷新后调用 调用后下拉刷新组件停止
     *
     * @param emptyTipsStrRes 空内容提示的字符串资源
     */
    public void endEmptyRefresh(int emptyTipsStrRes) {
        // The tip text is resolved through getResourceSafely, and the refresh always ends in
        // REPLACE_ALL mode.
        mFragmentConfigControl.notifyRefreshByTag(getResourceSafely().getString(emptyTipsStrRes), RefreshMode.REPLACE_ALL);
    }

    /**
     * 当刷新错误时意味着请求错误或者网络错误等。</p>
     * 异步完成刷新，并更新当前状态为错误
     *
     * @param errorInfo
     * @param refreshMode 刷新模式
     */
    public void errorRefresh(String errorInfo, RefreshMode refreshMode) {
        // Also the path taken when startRefresh finds refreshing not allowed, with errorInfo null.
        mFragmentConfigControl.notifyRefreshByKey(errorInfo, refreshMode);
    }

    /**
     * 支持全新的错误信息，并指定提示点
     *
     * @param status
     * @param refreshMode 刷新模式
     */
    public void errorRefresh(@DrawableRes int status, int tipStrRes, RefreshMode refreshMode) {
        // Lets the caller choose both the status drawable and the tip text for the error state.
        mFragmentConfigControl.notifyRefreshAt(status, getResourceSafely().getString(tipStrRes), refreshMode);
    }

    /**
     * 使用字符串资源作为错误信息
     *
     * @param errorInfoRes
     */
    public void errorRefresh(int errorInfoRes) {
        // Shortcut that resolves the string and always uses REPLACE_ALL.
        errorRefresh(getResourceSafely().getString(errorInfoRes), RefreshMode.REPLACE_ALL);
    }

    /**
     * 是否正在刷新
     *
     * @return
     */

    public final boolean isRefreshing() {
        // Reports false before onCreate has created the control.
        if (mFragmentConfigControl != null) {
            return mFragmentConfigControl.isRefreshing();
        }
        return false;
    }

    @Override
    public void autoRefresh(boolean fromFirstVisibleItem) {

    }

    public LazyLoadingFeature getLazyLoadingFeature() {
        if(mFragmentConfigControl != null) {
            return mFragmentConfigControl.getLazyLoadingFeature();
        }
        return null;
    }

    public RefreshFeature getRefreshFeature() {
        if(mFragmentConfigControl != null) {
            return mFragmentConfigControl.getRefreshFeature();
        }
        return null;
    }

    @Override
    public void onNetworkStatusChanged() {

    }

    @Override
    public void onChangeToNoNetwork() {

    }

    @Override
    public void onChangeToMobile() {

    }

    @Override
    public void onChangeToWifi() {

    }

    @Override
    public void requestAdditionalItems(int curTotalCount, long delayTime) {
    }

    /**
     * Returns false; subclasses may override.
     */
    public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
        return false;
    }

    public void setHasMore(boolean hasMore) {
        // The flag is stored and also pushed to both features that exist. For example,
        // setHasMore(false) turns off load-more on the RefreshFeature and tells the
        // LoadMoreFeature there is nothing more to load.
        mHasMore = hasMore;
        RefreshFeature refreshFeature = mFragmentConfigControl.getRefreshFeature();
        if(refreshFeature != null){
            refreshFeature.setLoadMoreEnabled(hasMore);
        }
        LoadMoreFeature loadMoreFeature = mFragmentConfigControl.getLoadMoreFeature();
        if(loadMoreFeature != null){
            loadMoreFeature.setHasMore(hasMore);
        }
    }

    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * 设置真实刷新视图是否允许刷新
     *
     * @param enable
     */
    public void setEnableRefresh(boolean enable) {
        // Passed straight to the control; like setHasMore, this needs onCreate to have run.
        mFragmentConfigControl.setEnableRefresh(enable);
    }

    /**
     * 开始下拉刷新
     * <p>
     * {@link #startRefresh(RefreshListener.RefreshMode, RefreshListener.RefreshOrigin)}
     * {@link #shouldRefreshOnCreate()}
     *
     * @param refreshMode
     */
    public void startRefresh(RefreshListener.RefreshMode refreshMode) {
        // Shortcut for callers that don't track the origin; it is tagged REFRESH_BY_DEFAULT.
        startRefresh(refreshMode, RefreshOrigin.REFRESH_BY_DEFAULT);
    }

    /**
     * 子类实现,提供当前UI显示的列表是否为空
     *
     * @return false 不为空
     */
    @Override
    public abstract boolean isEmpty();

    @Override
    public abstract void insert(LineItem item, int position);

    @Override
    public abstract void insertAndNotify(@NonNull LineItem item, int position);

    @Override
    public abstract void notifyDataSetChanged();

    @Override
    public abstract void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer);

    @Override
    public abstract void removeAndNotify(int position);

    @Override
    public abstract void removeAndNotify(LineItem item);

    @Override
    public abstract void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer);

}
