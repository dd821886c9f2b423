/*
 * Creates view holders for ListView and RecyclerView through the IViewComponentContext singleton,
 * falls back to NoneComponent holders when it returns null, and wraps each creation in list
 * watcher enter and exit hooks. getListLineComponent keeps one component per position in a
 * SparseArray. It reuses that component while its view type matches the item and otherwise creates
 * and caches a new one. A kept or newly created component then receives the current item through
 * updateData.
 */
package com.dornezo.kkk.listframe.component;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.widget.ViewHolder;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.component.watcher.ListWatcherFactory;

public class ListLineContext {
    /**
     * Raw map from view position to cached component; getListLineComponent adds and replaces its
     * entries.
     */
    public SparseArray components = new SparseArray();

    /**
     * 为 ListView 生成ViewHolder
     */
    public static ViewHolder createListViewHolder(View parent, int viewType){
        ListWatcherFactory.getWatcher().onCreateViewHolderEnter(viewType);

        ViewHolder result = IViewComponentContext.getInstance().createListViewHolder(parent, viewType);

        if( result == null ) {
            ArkUtils.logDebug("createListViewHolder return null when view type is " + viewType);

            result = NoneComponent.createNoneListViewHolder(parent, viewType);
        }

        ListWatcherFactory.getWatcher().onCreateViewHolderExit(viewType, result.getClass().getSimpleName());
        return result;
    }
    /**
     * 为RecycleView生成ViewHolder
     */
    public static ViewHolder createRecycleViewHolder(ViewGroup parent, int viewType){
        ListWatcherFactory.getWatcher().onCreateViewHolderEnter(viewType);

        // Uses the application context when no parent is given.
        Context activity = (parent == null) ? DSBaseApp.application : parent.getContext();
        ViewHolder result = IViewComponentContext.getInstance().createRecycleViewHolder(activity, parent, viewType);

        if( result == null ) {
            ArkUtils.logDebug("createRecycleViewHolder return null when view type is " + viewType);

            // The fallback holder's view is built from the parent's context.
            result = NoneComponent.createNoneRecyclerViewHolder(parent, viewType);
        }
        //消除itemView的父容器
        if (result.itemView.getParent() != null) {
            // An item view given to RecyclerView must not already have a parent, so it is removed
            // from its current parent first; this cast expects that parent to be a ViewGroup.
            KLog.error("TraceIllegalState", "createRecycleViewHolder itemView has a parent.");
            ((ViewGroup) result.itemView.getParent()).removeView(result.itemView);
        }

        ListWatcherFactory.getWatcher().onCreateViewHolderExit(viewType, result.getClass().getSimpleName());
        return result;
    }

    /**
     *
     * 用于生成空部件
     */
    public final IListLineComponent createNoneComponent(int position){
        // Builds a NoneComponent item around an empty FakeObject; its view type comes from the
        // registry lookup for NoneComponent's class name.
        LineItemBuilder builder = new LineItemBuilder();
        LineItem feature = builder.setViewType(NoneComponent.class)
                .setViewObject(new LineItem.FakeObject())
                .build();
        return new NoneComponent(feature, position);
    }

    public IListLineComponent getListLineComponent(LineItem listLineItem, int viewPosition) {

        // Cached component for this position, or null if there is none yet.
        IListLineComponent listLineComponent = (IListLineComponent) components.get(viewPosition);
        if (listLineItem != null) {
            //如果原来的component 为空或者 与接驱部件的viewtype 不匹配，则从新构造一个新的component
            if (listLineComponent == null || listLineComponent.getViewTypeFromLineItem() != listLineItem.getViewType()) {
                listLineComponent = IViewComponentContext.getInstance().createListLineComponent(listLineItem, viewPosition);
                if (listLineComponent == null) {
                    ArkUtils.logDebug("getListLineComponent return null when position is " + viewPosition);
                    // The fallback none component is neither cached nor given the item, so the
                    // next call for this position tries creation again.
                    return createNoneComponent(viewPosition);
                } else {
                    components.put(viewPosition, listLineComponent);
                }
            }
            //如果部件复用的话，需要从新绑定信息否则会出现list数据源与部件绑定错乱的bug
            listLineComponent.updateData(listLineItem);
        } else {
            // A null item returns whatever is cached, possibly null, without updating it.
            KLog.errorMessage("getListLineComponent item is Null");
        }

        return listLineComponent;
    }

    public interface OnComponentUpdateListener<T> {
    }
}
