/*
 * Base class for a list line component that binds a typed view holder and view object taken from a
 * LineItem. bindViewHolder checks the activity, stores the holder and position, gets the view
 * object and a non-null callback, and calls the line event's hook. It then runs the subclass's
 * bindViewHolderInner between list watcher enter and exit hooks and schedules a height
 * measurement. When a component is reused, updateData swaps in the new LineItem, so
 * obtainViewObject and getLineEvent read the current item.
 */
package com.dornezo.kkk.listframe.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.widget.ViewHolder;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.component.watcher.ListWatcherFactory;
import com.dornezo.mtp.utils.FP;

import java.util.List;

/**
 *
 * baseComponent 中的抽象方法 bindViewHolderInner
 *
 * @param <VH> view holder type 部件 view 类型
 * @param <VO> view object type 部件数据类型
 * @param <E>  event type 事件类型
 *
 */


public abstract class BaseListLineComponent<VH extends ViewHolder, VO extends Parcelable, E extends BaseLineEvent>
        implements IListLineComponent {

    /**
     * Log tag taken from the runtime subclass's simple name, for example NoneComponent.
     */
    protected final String TAG = getClass().getSimpleName();

    @Nullable
    protected VH mViewHolder;

    @NonNull
    protected LineItem<VO, E> mListLineItem;

    /**
     * Opaque value stored by putCompactListParams and returned unchanged by getCompactListParams.
     */
    protected Object mCompactListParams;

    protected int mComponentPosition;

    /**
     * 通用内容数据
     */
    protected final Bundle mExtraBundle = new Bundle();
    /**
     * Measured height of the item view, written later by the runnable that measureItemHeight
     * posts; it stays 0 until that runnable has run.
     */
    protected int mMeasureHeight;

    public BaseListLineComponent(LineItem lineItem, int viewPosition) {
        mListLineItem = lineItem;
        mComponentPosition = viewPosition;
    }

    /**
     * 如果业务没有对回调参数做空指针保护，我们默认加上
     */
    @NonNull
    public final ListLineCallback nonNullCallback(ListLineCallback listLineCallback) {
        // A null callback is replaced by a default whose onItemClick logs and returns false, so
        // bindViewHolderInner always gets a non-null callback.
        if (listLineCallback == null) {
            listLineCallback = new ListLineCallback() {
                @Override
                public boolean onItemClick(ClickCallBackParam clickCallBackParam) {
                    KLog.info(TAG, "on DEFAULT list clicked");
                    return false;
                }
            };
        }
        return listLineCallback;
    }

    /**
     * Returns its argument as is; bindViewHolder casts the result to VH and treats null as a
     * mismatch.
     */
    public final ViewHolder checkViewHolder(final ViewHolder viewHolder) {
        return viewHolder;
    }


    @Override
    public void bindViewHolder(@Nullable Activity activity, @NonNull ViewHolder viewHolder, int position, ListLineCallback callback) {
        // Delegates with null payloads, which takes the full-bind path below.
        bindViewHolder(activity, viewHolder, position, callback, null);
    }

    @Override
    public void bindViewHolder(@Nullable Activity activity, @NonNull ViewHolder viewHolder, int position, @Nullable ListLineCallback callback, List<Object> payloads) {
        // A null or finishing activity skips the whole bind and leaves mViewHolder and the
        // position unchanged.
        if (activity == null || activity.isFinishing()) {
            KLog.error(TAG, "bindViewHolder error because activity is null or is finishing");
            return;
        }
        VH cViewHolder = null;
        // A null result clears mViewHolder, so getViewHolder reports that no holder is bound.
        if ((cViewHolder = (VH) checkViewHolder(viewHolder)) == null) {
            this.mViewHolder = null;
            KLog.error(TAG, "view holder not match type");
            return;
        }

        this.mViewHolder = cViewHolder;

        // The position is stored before the event hook, so onBindViewHolder and the subclass bind
        // both see the new position.
        mComponentPosition = position;
        VO viewObject = obtainViewObject();
        ListLineCallback listLineCallback = nonNullCallback(callback);

        if (getLineEvent() != null) {
            getLineEvent().onBindViewHolder(mComponentPosition);
        }

        ListWatcherFactory.getWatcher().onBindViewHolderEnter(mListLineItem.getViewType());
        // Non-empty payloads select the partial-bind overload; null or empty payloads run the full
        // abstract bind.
        if (!FP.isEmptyCollection(payloads)) {
            bindViewHolderInner(activity, cViewHolder, viewObject, listLineCallback, payloads);

        } else {
            bindViewHolderInner(activity, cViewHolder, viewObject, listLineCallback);
        }
        ListWatcherFactory.getWatcher().onBindViewHolderExit(mListLineItem.getViewType(), viewHolder.getClass().getSimpleName());

        // Runs after the subclass bind, so the height it records reflects the newly bound content.
        measureItemHeight(viewHolder);
    }

    /**
     * 测量高度
     */
    public final void measureItemHeight(ViewHolder viewHolder) {
        View rootView = viewHolder.itemView;

        if (null != rootView) {
            // post delays the read until the view's message queue runs it, after layout has had a
            // chance to measure the view.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    mMeasureHeight = viewHolder.itemView.getMeasuredHeight();
                }
            });
        }
    }

    /**
     * 注销事件总线
     */
    public void onDestroy() {
        ArkUtils.unregisterEventBus(this);
    }


    /**
     * 子类 override 完成具体的绑定操作
     *
     * @param activity
     * @param vh
     * @param viewObject
     * @param listLineCallback
     */

    public abstract void bindViewHolderInner(Activity activity, final VH vh, final VO viewObject, final ListLineCallback listLineCallback);

    /**
     * Partial-bind overload, used only when payloads are non-empty. Its default binds nothing, so
     * a subclass that receives payloads must override it to refresh its views.
     */
    public void bindViewHolderInner(@NonNull final Activity activity, @NonNull final VH holder, @NonNull final VO viewObject, @NonNull final ListLineCallback listLineCallback, final List<Object> payloads) {

    }

    /**
     * 获取 viewType
     */
    @Override
    public int getViewTypeFromLineItem() {
        return mListLineItem.getViewType();
    }

    /**
     * 在这里需要对 viewObject 子类进行类型转化
     *
     * @return viewObject
     */
    public VO obtainViewObject() {
        // Any exception while reading the item's object is logged, and null is returned instead of
        // being thrown.
        VO viewObject = null;
        try {
            viewObject = (VO) mListLineItem.getViewObject();
        } catch (Exception e) {
            ArkUtils.logDebug("obtainViewObject error:" + e);
        }
        return viewObject;
    }

    @Nullable
    public E getLineEvent() {
        // Unchecked cast of the item's event; returns null when the item has none.
        return (E) mListLineItem.getLineEvent();
    }

    @Override
    public void updateData(LineItem listLineItem) {
        // Later binds read the new view object and event; the position changes only during
        // bindViewHolder.
        this.mListLineItem = listLineItem;
    }

    @Override
    public void putCompactListParams(Object object) {
        mCompactListParams = object;
    }

    public Object getCompactListParams() {
        return mCompactListParams;
    }

    public VH getViewHolder() {
        return mViewHolder;
    }

    @NonNull
    public Bundle getExtraBundle() {
        return mExtraBundle;
    }

    /**
     *  reset the none biz data
     */
    public void recycle() {

    }
}
