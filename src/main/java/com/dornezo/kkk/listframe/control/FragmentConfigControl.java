/*
 * Routes list refresh results to the configured features. Each notify method first ends the
 * refresh and updates timestamps through dispatchRefreshMode, then lets the view status feature
 * show content, empty or error state. Features come from featureConfig, which applyBuilder fills.
 * The refresh feature is the exception: setRefreshFeature can supply it directly, and that one
 * then takes precedence. Every feature lookup is null-checked, so calls made before applyBuilder
 * either do nothing or fall back to defaults.
 */
package com.dornezo.kkk.listframe.control;

import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.BaseConfigControl;
import com.dornezo.kkk.listframe.FeatureConfig;
import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.feature.RefreshFeature;
import com.dornezo.kkk.listframe.feature.ViewStatusFeature;

/**
 * fragment版本manager需要自定义
 */
public class FragmentConfigControl extends BaseConfigControl{

    public RefreshFeature refreshFeature;

    /**
     * With no view status feature the refresh is allowed; otherwise that feature's network check
     * decides.
     */
    public boolean isAbleToRefresh() {
        if(null == getViewStatusFeature()){
            KLog.debug("FragmentConfigControl", "do not check able to refresh by config or empty feature is null");
            return true;
        }
        return getViewStatusFeature().checkNetwork();
    }
    
    public void notifyRefreshByTag(String tag, RefreshListener.RefreshMode refreshMode) {
        dispatchRefreshMode(refreshMode);
        if(null != getViewStatusFeature()) getViewStatusFeature().showEmptyStatus(tag, refreshMode);
    }

    /**
     * Only the full-success path also asks the refresh-complete tips feature to show its tip.
     */
    public void notifyRefreshAll(RefreshListener.RefreshMode refreshMode){
        dispatchRefreshMode(refreshMode);
        if(null != getViewStatusFeature()) getViewStatusFeature().showContentStatus(refreshMode);
        if (getRefreshCompleteTipsFeature() != null) {
            getRefreshCompleteTipsFeature().showTipOnRefresh(refreshMode);
        }
    }

    /**
     * Error paths: addressed by position and tag here, and by key in notifyRefreshByKey.
     */
    public void notifyRefreshAt(int position, String tag, RefreshListener.RefreshMode refreshMode){
        dispatchRefreshMode(refreshMode);
        if(null != getViewStatusFeature()) getViewStatusFeature().showNetworkError(position, tag, refreshMode);
    }

    public void notifyRefreshByKey(String key, RefreshListener.RefreshMode refreshMode){
        dispatchRefreshMode(refreshMode);
        if(null != getViewStatusFeature()) getViewStatusFeature().showNetworkErrorTips(key, refreshMode);
    }

    /**
     * Order: the refresh feature ends its refreshing state, then the persistent feature stores its
     * refresh time, then the auto-refresh feature records REPLACE_ALL refreshes and may schedule
     * its tip check.
     */
    public void dispatchRefreshMode(RefreshListener.RefreshMode refreshMode) {
        if (getRefreshFeature() != null)
            getRefreshFeature().finishRefresh(refreshMode);
        if (getPersistentFeature() != null)
            getPersistentFeature().updateTimestampOnRefresh(refreshMode);
        if (getAutoRefreshFeature() != null)
            getAutoRefreshFeature().onRefreshModeApplied(refreshMode);
    }

    public ViewStatusFeature getViewStatusFeature(){
        if(null == featureConfig) return null;
        return featureConfig.getViewStatusFeature();
    }

    /**
     * An explicitly set refreshFeature wins over the one in featureConfig; the result is null when
     * neither exists.
     */
    public RefreshFeature getRefreshFeature(){
        if(refreshFeature != null) return refreshFeature;
        if(null == featureConfig) return null;
        return featureConfig.getRefreshFeature();
    }

    /**
     * this method must called after build
     * @see #applyBuilder(FeatureConfig.Builder) 
     */
    public boolean isRefreshing() {
        // Returns false rather than failing when no refresh feature is available yet.
        if(null == getRefreshFeature()){
            KLog.debug("FragmentConfigControl", "isRefreshing freshFeature is null");
            return false;
        }
        return getRefreshFeature().isRefreshing();
    }

    public void setEnableRefresh(boolean enable){
        if(null == getRefreshFeature()){
            KLog.debug("FragmentConfigControl", "setEnableRefresh freshFeature is null");
            return;
        }
        getRefreshFeature().setRefreshEnabled(enable);
    }

    public void setRefreshFeature(RefreshFeature refreshFeature) {
        this.refreshFeature = refreshFeature;
    }

    /**
     * Replaces featureConfig with a fresh build on each call; a refreshFeature set through
     * setRefreshFeature is kept.
     */
    public void applyBuilder(FeatureConfig.Builder builder) {
        featureConfig = builder.build();
    }
}
