package com.dornezo.kkk.listframe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表视图对各 feature 提供的一些属性
 */
public interface IListViewProperty {
    /**
     * 通知数据源有变化
     */
    void notifyDataSetChanged();

    /**
     * 当前是否没有数据
     */
    boolean isEmpty();

    /**
     * 当前页面是否可见
     */
    boolean isVisibleToUser();

    /**
     * 添加 adapter 的数据观察者
     *
     * @param observer
     */
    void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer);

    /**
     * 删除 adapter 的数据观察者
     *
     * @param observer
     */
    void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer);

    /**
     * 注册生命周期接收者
     * @param lifeCycle
     */
    void registerLifeCycle(ILifeCycle lifeCycle);

    /**
     * 注销生命周期接收者
     * @param lifeCycle
     */
    void unRegisterLifeCycle(ILifeCycle lifeCycle);
}
