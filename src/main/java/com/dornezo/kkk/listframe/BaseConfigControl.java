/*
 * Exposes the features held by a FeatureConfig through one getter per kind. Each getter returns
 * null while featureConfig is unset, so callers must null-check every result. No getter caches or
 * creates features; each one asks featureConfig again on every call.
 */
package com.dornezo.kkk.listframe;

import com.dornezo.kkk.listframe.feature.AbsBaseFeature;
import com.dornezo.kkk.listframe.feature.AutoRefreshFeature;
import com.dornezo.kkk.listframe.feature.LazyLoadingFeature;
import com.dornezo.kkk.listframe.feature.LoadMoreFeature;
import com.dornezo.kkk.listframe.feature.PersistentFeature;
import com.dornezo.kkk.listframe.feature.RefreshCompleteTipsFeature;
import com.dornezo.kkk.listframe.feature.ViewStatusFeature;

/**
 * 用于对各种Feature的获取、控制
 *
 *
 */
public class BaseConfigControl {


    /**
     * Public and assigned from outside; it stays null until then, and every getter depends on it.
     */
    public FeatureConfig featureConfig;

    /**
     * 级联加载相关feature获取
     */
    public LazyLoadingFeature getLazyLoadingFeature(){
        if (featureConfig != null){
            return featureConfig.getLazyLoadingFeature();
        }
        return null;
    }

    /**
     * 列表加载相关feature获取
     */
    public LoadMoreFeature getLoadMoreFeature(){
        if (featureConfig != null){
            return featureConfig.getLoadMoreFeature();
        }
        return null;
    }

    /**
     * 状态视图相关feature获取
     */
    public ViewStatusFeature getViewStatusFeature(){
        if (featureConfig != null){
            return featureConfig.getViewStatusFeature();
        }
        return null;
    }

    /**
     * 刷新操作状态View相关feature获取
     */
    public RefreshCompleteTipsFeature getRefreshCompleteTipsFeature(){
        if (featureConfig != null){
            return featureConfig.getRefreshCompleteTipsFeature();
        }
        return null;
    }

    /**
     * 自动刷新相关feature获取
     */
    public AutoRefreshFeature getAutoRefreshFeature(){
        if (featureConfig != null){
            return featureConfig.getAutoRefreshFeature();
        }
        return null;
    }


    /**
     * 其他自定义feature获取
     */
    public AbsBaseFeature getCustomFeature(Class cls){
        // Looks the feature up by its class through FeatureConfig.getFeature. The raw Class
        // parameter returns an AbsBaseFeature that the caller must cast.
        if (featureConfig != null){
            return featureConfig.getFeature(cls);
        }
        return null;
    }
    /**
     * 获取数据持久化存储feature
     */
    public PersistentFeature getPersistentFeature(){
        if (featureConfig != null){
            return featureConfig.getPersistentFeature();
        }
        return null;
    }
}
