/*
 * Holds the list features chosen through the nested Builder and gives each one the list view
 * property it works on. The Builder takes that property in its constructor and collects optional
 * feature instances. build passes the Builder to the FeatureConfig constructor, which copies each
 * value out through the Builder's static getters and binds every non-null feature, named or in the
 * map, to the property. Named features are read back through typed getters, and extra features in
 * featureMap are looked up by class through getFeature.
 */
package com.dornezo.kkk.listframe;

import com.dornezo.kkk.listframe.feature.AbsBaseFeature;
import com.dornezo.kkk.listframe.feature.AutoRefreshFeature;
import com.dornezo.kkk.listframe.feature.LazyLoadingFeature;
import com.dornezo.kkk.listframe.feature.LoadMoreFeature;
import com.dornezo.kkk.listframe.feature.NetFeature;
import com.dornezo.kkk.listframe.feature.PersistentFeature;
import com.dornezo.kkk.listframe.feature.RefreshCompleteTipsFeature;
import com.dornezo.kkk.listframe.feature.RefreshFeature;
import com.dornezo.kkk.listframe.feature.ViewStatusFeature;

import java.util.HashMap;

/**
 * 整个框架里的所有特性都由这个类管理
 */
public class FeatureConfig {

    public RefreshCompleteTipsFeature refreshCompleteTipsFeature;
    public RefreshFeature refreshFeature;
    public ViewStatusFeature viewStatusFeature;
    public LoadMoreFeature loadMoreFeature;
    public NetFeature netFeature;
    public LazyLoadingFeature lazyLoadingFeature;
    public AutoRefreshFeature autoRefreshFeature;
    public PersistentFeature persistentFeature;

    /**
     * getFeature looks entries up under getFeatureKey of the requested class, so an entry is found
     * only when stored under that key.
     */
    public HashMap<String, AbsBaseFeature> featureMap;

    public IListViewProperty listViewProperty;

    /**
     * The property is read first because every bind call below passes it on; a null property is
     * passed on as is.
     */
    public FeatureConfig(Builder builder) {

        // 给 property 赋值
        listViewProperty = Builder.getListViewProperty(builder);

        // 给 features 赋值
        autoRefreshFeature = Builder.getAutoRefreshFeature(builder);
        // Each feature is optional; a null one stays null and is not bound.
        if (autoRefreshFeature != null) {
            autoRefreshFeature.bindListViewProperty(listViewProperty);
        }

        lazyLoadingFeature = Builder.getLazyLoadingFeature(builder);
        if (lazyLoadingFeature != null) {
            lazyLoadingFeature.bindListViewProperty(listViewProperty);
        }

        loadMoreFeature = Builder.getLoadMoreFeature(builder);
        if (loadMoreFeature != null) {
            loadMoreFeature.bindListViewProperty(listViewProperty);
        }

        netFeature = Builder.getNetFeature(builder);
        if (netFeature != null) {
            netFeature.bindListViewProperty(listViewProperty);
        }

        persistentFeature = Builder.getPersistentFeature(builder);
        if (persistentFeature != null) {
            persistentFeature.bindListViewProperty(listViewProperty);
        }

        refreshCompleteTipsFeature = Builder.getRefreshCompleteTipsFeature(builder);
        if (refreshCompleteTipsFeature != null) {
            refreshCompleteTipsFeature.bindListViewProperty(listViewProperty);
        }

        refreshFeature = Builder.getRefreshFeature(builder);
        if (refreshFeature != null) {
            refreshFeature.bindListViewProperty(listViewProperty);
        }

        viewStatusFeature = Builder.getViewStatusFeature(builder);
        if (viewStatusFeature != null) {
            viewStatusFeature.bindListViewProperty(listViewProperty);
        }

        // Map values are bound like the named features. Each value is dereferenced, so the map
        // must hold no null values.
        featureMap = Builder.getFeatureMap(builder);
        if (featureMap != null) {
            for (String key : featureMap.keySet()) {
                featureMap.get(key).bindListViewProperty(listViewProperty);
            }
        }
    }

    /**
     * 获取 feature 所对应的 key：直接继承 AbsBaseFeature 的那一级类的类名
     * @param cls
     */
    public static String getFeatureKey(Class cls) {
        // Walks up the superclass chain until the next superclass is AbsBaseFeature. For C extends
        // B extends AbsBaseFeature, both C and B give "B". A class outside that hierarchy, or
        // AbsBaseFeature itself, walks past Object to null and gives null, as does a null
        // argument.
        while (null != cls && cls.getSuperclass() != AbsBaseFeature.class) {
            cls = cls.getSuperclass();
        }
        return null == cls ? null : cls.getSimpleName();
    }

    /**
     * The getters return what the constructor copied from the Builder, or null for features never
     * set.
     */
    public RefreshCompleteTipsFeature getRefreshCompleteTipsFeature() {
        return refreshCompleteTipsFeature;
    }

    public RefreshFeature getRefreshFeature() {
        return refreshFeature;
    }

    public ViewStatusFeature getViewStatusFeature() {
        return viewStatusFeature;
    }

    public LoadMoreFeature getLoadMoreFeature() {
        return loadMoreFeature;
    }

    public AutoRefreshFeature getAutoRefreshFeature() {
        return autoRefreshFeature;
    }

    public LazyLoadingFeature getLazyLoadingFeature() {
        return lazyLoadingFeature;
    }

    public PersistentFeature getPersistentFeature() {
        return persistentFeature;
    }

    /**
     * 通过 cls 查找已注册的同类型 feature，找不到时返回 null
     */
    public AbsBaseFeature getFeature(Class cls) {
        AbsBaseFeature feature = null;

        // The key only narrows the lookup; the stored feature is returned only when its runtime
        // class equals cls exactly. With a B instance stored under "B", getFeature(C.class) for C
        // extends B gets key "B", finds the B instance, and returns null.
        String key = getFeatureKey(cls);
        if (featureMap != null && featureMap.get(key) != null
                && featureMap.get(key).getClass() == cls) {
            feature = featureMap.get(key);
        }

        return feature;
    }

    /**
     * 用于创建 {@link FeatureConfig} 的 Builder 类，
     * 用来设置需要哪些功能，如下拉刷新功能
     */
    public static final class Builder {

        /**
         * Set only through the constructor and bound into every feature by FeatureConfig.
         */
        public IListViewProperty listViewProperty;

        /**
         * refreshCompleteTipsFeature, lazyLoadingFeature, autoRefreshFeature, persistentFeature
         * and featureMap have no setter in this Builder and are filled by assigning the public
         * fields.
         */
        public RefreshCompleteTipsFeature refreshCompleteTipsFeature;
        public RefreshFeature refreshFeature;
        public ViewStatusFeature viewStatusFeature;
        public LoadMoreFeature loadMoreFeature;
        public NetFeature netFeature;
        public LazyLoadingFeature lazyLoadingFeature;
        public AutoRefreshFeature autoRefreshFeature;
        public PersistentFeature persistentFeature;

        /**
         * Raw map whose values must be AbsBaseFeature instances, since FeatureConfig reads it as a
         * HashMap of AbsBaseFeature and calls bindListViewProperty on each value.
         */
        public HashMap featureMap;

        /**
         * 注意这里，listViewProperty 必须由构造方法传入
         *
         * @param listViewProperty
         */
        public Builder(IListViewProperty listViewProperty) {
            this.listViewProperty = listViewProperty;
        }

        /**
         * These static getters are how the FeatureConfig constructor reads the Builder's fields.
         */
        public static IListViewProperty getListViewProperty(Builder builder) {
            return builder.listViewProperty;
        }

        public static RefreshCompleteTipsFeature getRefreshCompleteTipsFeature(Builder builder) {
            return builder.refreshCompleteTipsFeature;
        }

        public static RefreshFeature getRefreshFeature(Builder builder) {
            return builder.refreshFeature;
        }

        public static ViewStatusFeature getViewStatusFeature(Builder builder) {
            return builder.viewStatusFeature;
        }

        public static LoadMoreFeature getLoadMoreFeature(Builder builder) {
            return builder.loadMoreFeature;
        }

        public static NetFeature getNetFeature(Builder builder) {
            return builder.netFeature;
        }

        public static LazyLoadingFeature getLazyLoadingFeature(Builder builder) {
            return builder.lazyLoadingFeature;
        }

        public static AutoRefreshFeature getAutoRefreshFeature(Builder builder) {
            return builder.autoRefreshFeature;
        }

        public static PersistentFeature getPersistentFeature(Builder builder) {
            return builder.persistentFeature;
        }

        public static HashMap getFeatureMap(Builder builder) {
            return builder.featureMap;
        }

        /**
         * 创建 FeatureConfig 实例
         */
        public FeatureConfig build() {
            // Each call makes a new FeatureConfig from the current fields, so configs built twice
            // share the same feature instances and bind them again.
            return new FeatureConfig(this);
        }

        /**
         * 下拉刷新设置
         *
         * @param refreshFeature
         */
        public Builder setRefreshFeature(RefreshFeature refreshFeature) {
            // Setters return the Builder for chaining, and a later call replaces an earlier value.
            this.refreshFeature = refreshFeature;
            return this;
        }

        /**
         * 设置占位视图内容
         *
         * @param viewStatusFeature
         */
        public Builder setViewStatusFeature(ViewStatusFeature viewStatusFeature) {
            this.viewStatusFeature = viewStatusFeature;
            return this;
        }

        /**
         * 设置上拉加载更多
         *
         * @param loadMoreFeature
         */
        public Builder setLoadMoreFeature(LoadMoreFeature loadMoreFeature) {
            this.loadMoreFeature = loadMoreFeature;
            return this;
        }

        /**
         * 网络监听
         *
         * @param netFeature
         */
        public Builder setNetFeature(NetFeature netFeature) {
            this.netFeature = netFeature;
            return this;
        }
    }

}
