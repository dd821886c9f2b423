/*
 * Abstract factory for view holders and line components, reached through a process-wide singleton
 * that is created on first use. getInstance holds the class lock and loads the implementation
 * class by name through reflection. If loading fails it prints the stack trace, logs, and returns
 * null, and the next call tries again.
 */
package com.dornezo.kkk.listframe.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.widget.ViewHolder;

/**
 * 用于创建部件和 ViewHolder，实例为 {@link com.torletra.cloudgame.viewcomponent.ComponentContext}
 */
public abstract class IViewComponentContext {
    /**
     * Public and writable, so it can be assigned directly, and getInstance then skips the
     * reflective load.
     */
    public static IViewComponentContext instance = null;

    public static synchronized IViewComponentContext getInstance() {
        if (instance == null) {
            try {
                // Needs an accessible no-argument constructor; only the three caught reflective
                // exceptions are handled here, and any other exception propagates to the caller.
                instance = (IViewComponentContext) Class.forName("com.torletra.cloudgame.viewcomponent.ComponentContext").newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        if (instance == null) {
            ArkUtils.logDebug("IViewComponentContext get instance is null");
        }
        return instance;
    }

    /**
     * 根据 viewType 为 ListView 创建 viewHolder
     *
     * @param listView Listview/GridView
     * @param viewType itemId
     */
    public abstract ViewHolder createListViewHolder(View listView, int viewType);

    /**
     * 创建 viewHolder, 可用于 RecyclerView
     *
     * @param listView context
     * @param viewType itemId
     */
    public abstract ViewHolder createRecycleViewHolder(Context listView, ViewGroup viewGroup, int viewType);

    /**
     * 根据 lineItem 创建部件
     */
    public abstract IListLineComponent createListLineComponent(LineItem listLineItem, int position);

    /**
     * 根据名称获取 viewType，找不到时返回负数
     */
    public abstract int getViewTypeByName(String lineComposeId);
}
