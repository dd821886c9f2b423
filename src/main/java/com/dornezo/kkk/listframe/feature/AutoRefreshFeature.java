/*
 * Decides when a list refreshes on its own and when to show a tap-to-refresh tip. A REPLACE_ALL
 * result passed to onRefreshModeApplied stamps lastRefreshTime and posts checkTipTask after the
 * configured delay. That task shows the tip when the network is up and enough time has passed, and
 * hideTipTask hides it 3 s later. On each visit, onVisibleToUser either requests a refresh, or
 * checks the tip and, after a jump event, requests extra items. onViewCreated registers the event
 * bus and adapter observer; onDestroyView removes them along with pending tasks.
 */
package com.dornezo.kkk.listframe.feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.AutoRefreshConfigBuilder;
import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.annotation.Feature;
import com.dornezo.mtp.utils.NetworkUtils;

import java.util.concurrent.TimeUnit;

/**
 * des 自动刷新，支持多个地方触发自动刷新。控制刷新间隔，点击tip栏刷新
 * <ol>
 * <li>{@link #autoRefresh2(boolean)}</li>
 * <li>出现tip或者延迟自动刷新{@link #checkAndShowTip()}</li>
 * <li>点击tip栏刷新  {@link #onTipClicked()}主动向 AutoRefreshListener 触发 autoRefresh();<li>
 * <li>item点击跳转触发 onJumpToChannelPageOrVideoPage 并保存 item 位置，返回到页面后并主动向 AutoRefreshListener 触发 requestAdditionalItems(item位置)</li>
 * </ol>
 */
@Feature
public class AutoRefreshFeature extends AbsBaseFeature {

    /**
     * Cached tip: null until getTipView runs, and reset in onDestroyView so a new view gets a new
     * tip.
     */
    public View tipView;
    /**
     * Root view from onViewCreated; getTipView inflates into it and attaches the inflated tip to
     * it.
     */
    public ViewGroup container;
    public AutoRefreshConfigBuilder config;
    public static final String TAG = "AutoRefreshFeature";
    /**
     * 3000 ms between showing the tip and hideTipTask hiding it.
     */
    public static final long tipDismissDelayMillis = TimeUnit.SECONDS.toMillis(3);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, String id) {
        super.onViewCreated(view, savedInstanceState, id);
        ArkUtils.registerEventBus(this);
        if (view == null) {
            KLog.debug(TAG, "view is null");
            return;
        }
        container = (ViewGroup) view;
        getListViewProperty().registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArkUtils.unregisterEventBus(this);
        // Pending tasks are removed so neither one touches the tip after the view is gone.
        if (checkTipTask != null) {
            DSBaseApp.removeMainCallbacks(checkTipTask);
        }
        if (hideTipTask != null) {
            DSBaseApp.removeMainCallbacks(hideTipTask);
        }
        getListViewProperty().unregisterAdapterDataObserver(dataObserver);
        tipView = null;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        KLog.debug(TAG, "onVisibleToUser) " + this);
        // Returns early only when auto load is disabled and there is also no network.
        if(!config.isAutoLoadEnabled() && !NetworkUtils.isNetworkConnected()) {
            KLog.debug(TAG, "onVisibleToUser) network is not available");
            return;
        }
        // A due refresh takes priority: the tip check and jump handling are skipped for this
        // visit.
        if (needRefreshOnVisibleToUser2()) {
            KLog.debug(TAG, "onVisibleToUser) needRefreshOnVisibleToUser() = true");
            autoRefresh2(config.isPauseWhenHidden());
            return;
        }
        checkAndShowTip();
        // A data change since the page was hidden means no extra items are requested on this
        // visit; jumpTime stays set.
        if (dataSetChanged) {
            KLog.debug(TAG, "onVisibleToUser) mDataSetChanged = true");
            dataSetChanged = false;
        } else {
            KLog.debug(TAG, "onVisibleToUser) need = " + needJumpToPosition + ", jumpTime = " + jumpTime + ", itemPosition = " + itemPosition);
            // jumpTime is zeroed after one request, so the same jump is answered only once.
            if (needJumpToPosition && jumpTime > 0) {
                notifyRequestAdditionalItems(itemPosition);
                jumpTime = 0;
            }
        }
    }

    @Override   
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        KLog.debug(TAG, "onInvisibleToUser) " + this);
        // Clearing the flag here means only changes that arrive while the page is hidden count on
        // the next onVisibleToUser.
        dataSetChanged = false;
    }


    /**
     * Stores when, and from which item, the user left; both are read on the next onVisibleToUser.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onJumpToChannelPageOrVideoPage(OnJumpToChannelPageOrVideoPageFromHomepageEvent event) {
        jumpTime = event.time;
        itemPosition = event.position;
    }
    
    /**
     * Only REPLACE_ALL counts as a refresh for timing; other modes leave lastRefreshTime and the
     * tip alone.
     */
    public void onRefreshModeApplied(RefreshListener.RefreshMode mode) {
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            lastRefreshTime = System.currentTimeMillis();
            if(config.isRefreshOnVisible()){
                scheduleAutoRefresh();
            }
        }
    }

    // checks whether the refresh tip should be shown
    public Runnable checkTipTask = new CheckTipTask(this);

    /**
     * Hides any tip, then reposts checkTipTask so only one check is pending, timed from this
     * refresh. For example, a delay of 5000 runs the check 5 s after the refresh.
     */
    public void scheduleAutoRefresh() {
        tipVisible = false;
        setTipVisible(tipVisible);
        DSBaseApp.removeMainCallbacks(checkTipTask);
        DSBaseApp.postToMainDelayed(checkTipTask, config.getDelayMillis());
    }

    /**
     * Stays 0 until the first REPLACE_ALL result; needRefreshOnVisibleToUser2 and needShowTipsHint
     * treat 0 as never refreshed.
     */
    public long lastRefreshTime;
    
    public long jumpTime;
    public int itemPosition;
    /**
     * Must be true for a jump event to trigger requestAdditionalItems.
     */
    public boolean needJumpToPosition;

    public RecyclerView.AdapterDataObserver dataObserver = new AutoRefreshDataObserver(this);
    public boolean dataSetChanged;
    
    /**
     * Static setter used by AutoRefreshDataObserver.
     */
    public static void setDataSetChanged(AutoRefreshFeature feature, boolean hasChanged) {
        feature.dataSetChanged = hasChanged;   
    }
    
    public static String getLogTag() {
        return TAG;
    }

    /**
     * Before any refresh, now minus 0 is the full epoch time and exceeds any realistic interval,
     * so the result reduces to isRefreshOnStart and isShowProgress. After a refresh it is true
     * when the list is empty with refresh-on-focus on, or when refresh-on-start is on and the
     * interval has passed. For example, with a 60000 ms interval and the last refresh 90 s ago,
     * 90000 > 60000 gives true.
     */
    public final boolean needRefreshOnVisibleToUser2() {
        boolean isNeed = false;
        if (lastRefreshTime == 0) {
            KLog.debug(TAG, "needRefreshOnVisibleToUser isEnableAutoRefreshWhenFirst() = " + config.isShowProgress()
                    + "mLastRefreshTime = " + lastRefreshTime + "validTime = " + config.getIntervalMillis());
            if (!config.isShowProgress() || System.currentTimeMillis() - lastRefreshTime <= config.getIntervalMillis()) {
                isNeed = false;
            } else {
                isNeed = true;
            }
            return config.isRefreshOnStart()&& isNeed;
        } else {
            boolean isNeedRefresh = System.currentTimeMillis() - lastRefreshTime > config.getIntervalMillis();
            KLog.debug(TAG, "needRefreshOnVisibleToUser mLastRefreshTime = " + lastRefreshTime + "isNeedRefresh=" + isNeedRefresh + this);
            return isEmptyAndEnabled() || config.isRefreshOnStart() && isNeedRefresh;
        }
    }

    /**
     * 是否需要显示点击提示
     */
    public boolean needShowTipsHint() {
        if(NetworkUtils.isNetworkConnected()) {
            if(lastRefreshTime == 0) {
                KLog.debug(TAG, "needShowTipsHint refreshTime is zero");
                return false;
            }
            long duration = System.currentTimeMillis() - lastRefreshTime;
            // Elapsed time must be strictly greater than the delay that scheduleAutoRefresh used
            // to post checkTipTask.
            if (duration > config.getDelayMillis()) {
                //防止已显示的提醒叠加
                return !tipVisible;
            }
        } else {
            KLog.debug(TAG, "needShowTipsHint network is not available");
        }
        return false;
    }
    
    /**
     * duration is the time since the jump event; for example, jumpTime 10000 and now 25000 gives
     * 15000 ms away. Nothing happens without a listener.
     */
    public final void notifyRequestAdditionalItems(int position) {
        if (config.getAutoRefreshListener() != null) {
            long now = System.currentTimeMillis();
            long duration = now - jumpTime;
            KLog.debug(TAG, "notifyRequestAdditionalItems:" + this + ", position = " + position + ", duration = "+duration);
            config.getAutoRefreshListener().requestAdditionalItems(position, duration);
        }
    }
    
    /**
     * Does nothing when no AutoRefreshListener is configured; pullToRefresh is passed through
     * unchanged.
     */
    public final void autoRefresh2(boolean pullToRefresh) {
        if (config.getAutoRefreshListener() != null) {
            KLog.debug(TAG, "autoRefresh" + this);
            config.getAutoRefreshListener().autoRefresh(pullToRefresh);
        }
    }

    public RefreshTipEventListener tipListener;
    /**
     * Acts only when isRefreshOnNetwork is set. It notifies tipListener first, then hides the tip
     * and requests a pull-style refresh.
     */
    public void onTipClicked() {
        if(config.isRefreshOnNetwork()){
            if (tipListener != null)
                tipListener.onTipClicked();
            setTipVisible(false);
            autoRefresh2(true);
        }
    }

    public void setEnableAutoRefresh(boolean mEnableAutoRefresh) {
        config.setRefreshOnStart(mEnableAutoRefresh);
    }

    public Runnable hideTipTask = new HideTipTask(this);

    /**
     * The view is inflated or taken from the anchor once per view. An inflated tip is attached to
     * container and wired to onTipClicked.
     */
    public final View getTipView() {
        if(tipView == null) {
            if(config.getAnchorView() != null) {
                tipView = config.getAnchorView();
            } else {
                // Needs container to have been set by onViewCreated; an anchor view from config
                // skips this path and gets no click listener.
                tipView = LayoutInflater.from(container.getContext()).inflate(R.layout.base_list_tip_view, container, false);
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTipClicked();
                    }
                });
                container.addView(tipView);
            }
        }
        return tipView;
    }
    
    public boolean tipVisible;
    /**
     * tipListener hears only shows, not hides. This method leaves tipVisible untouched, and within
     * this class only scheduleAutoRefresh clears it. So after showTip, needShowTipsHint stays
     * false until the next REPLACE_ALL refresh.
     */
    public void setTipVisible(boolean show) {
        if (show) {
            if (tipListener != null)
                tipListener.onTipShown();
        }
        getTipView().setVisibility(show? View.VISIBLE : View.GONE);
    }
    
    public final void showTip() {
        tipVisible = true;
        setTipVisible(tipVisible);
        // Reposting cancels an earlier hide, so each show stays up for the full 3 s.
        DSBaseApp.removeMainCallbacks(hideTipTask);
        DSBaseApp.postToMainDelayed(hideTipTask, tipDismissDelayMillis);
    }

    public final boolean isEmptyAndEnabled() {
        // Without refresh-on-focus, an empty list does not force a refresh.
        if(config.isRefreshOnFocus()) {
            return getListViewProperty().isEmpty();
        }
        return false;
    }

    public void checkAndShowTip() {
        // Runs both from onVisibleToUser and from the delayed checkTipTask; the visibility check
        // keeps a delayed task from showing the tip on a hidden page.
        if(config.isRefreshOnVisible() && needShowTipsHint() && getListViewProperty().isVisibleToUser()) {
            showTip();
        }
    }

    /**
     * Notified when the tip is shown, and when it is tapped, before the refresh starts.
     */
    public interface RefreshTipEventListener {
        void onTipShown();

        void onTipClicked();
    }

    public interface AutoRefreshListener {
        /**
         * @param pull 下拉刷新
         */
        void autoRefresh(boolean pull);

        /**
         * @param position 刷新后自动定位到点击的item位置
         * @param duration 请求条目时间间隔
         */
        void requestAdditionalItems(int position, long duration);
    }

    /**
     * Carried on the event bus. time is in milliseconds on the same clock as
     * System.currentTimeMillis(), and position is the item index.
     */
    public static class OnJumpToChannelPageOrVideoPageFromHomepageEvent {
        public long time;
        public int position;
    }
}
