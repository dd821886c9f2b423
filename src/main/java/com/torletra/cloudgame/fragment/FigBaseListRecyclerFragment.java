/*
 * Abstract list fragment built on the list-frame RecyclerView fragment. It adds lookups over the
 * currently laid-out rows, a scroll-to-top action and a hookup to a parent FigBaseFragment's
 * visibility notifications. The lookup helpers walk mListView's present children, match views by
 * exact runtime class, collect the matches in a list and hand each one to an optional callback. In
 * onCreate the fragment registers itself as a visibility listener with a FigBaseFragment parent,
 * and it removes itself in onDestroy, so the parent's visible and invisible changes reach it.
 */
package com.torletra.cloudgame.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.BaseListPresenter;
import com.dornezo.kkk.listframe.BaseRecyclerViewAndroidxFragment;
import com.dornezo.kkk.listframe.IBaseListView;
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter;
import com.dornezo.kkk.listframe.utils.AndroidVersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务层列表fragment
 */
public abstract class FigBaseListRecyclerFragment<T extends BaseListPresenter, K extends ListLineRecyclerViewAdapter>
                            extends BaseRecyclerViewAndroidxFragment<T, K> implements IBaseListView{

    /**
     * 遍历查找回调
     *
     * @param <T>
     */
    public interface OnFindViewOperation<T> {
        void onViewFound(T t);
    }

    /**
     * 查找list中itemView的子view里所有类型为targetViewClz的view，并支持对找到的view进行相应的View操作
     *
     * @param targetViewClz 目标View的类名
     * @param callback      view操作的回调
     * @param <T>           目标View的类型
     * @return 找到的view列表
     */
    public <T extends View> List<T> findItemChildViewByClass(Class<T> targetViewClz, OnFindViewOperation<T> callback) {
        // Looks one level below each row: only the direct children of item views that are
        // ViewGroups, not deeper descendants. The rows come from mListView.getChildCount(), so
        // only views currently attached to the RecyclerView are searched, not every adapter item.
        List<T> viewList = new ArrayList<>();
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View itemView = mListView.getChildAt(i);
            if (itemView instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) itemView).getChildCount(); j++) {
                    View itemChildView = ((ViewGroup) itemView).getChildAt(j);
                    // Exact class comparison: a subclass of targetViewClz does not match, and that
                    // exact match is what makes the unchecked casts below hold.
                    if (itemChildView.getClass() == targetViewClz) {
                        ListEx.add(viewList, (T) itemChildView);
                        // A null callback is allowed; the result list is filled either way.
                        if (callback != null) {
                            callback.onViewFound((T) itemChildView);
                        }
                    }
                }
            }
        }
        return viewList;
    }

    /**
     * 查找list中所有类型为targetViewClz的itemView，并支持对找到的view进行相应的View操作
     *
     * @param targetViewClz 目标View的类名
     * @param callback      view操作的回调
     * @param <T>           目标View的类型
     * @return 找到的view列表
     */
    public <T extends View> List<T> findItemViewByClass(Class<T> targetViewClz, OnFindViewOperation<T> callback) {
        // Same walk as findItemChildViewByClass, but it matches the rows themselves; an empty list
        // comes back when nothing is laid out.
        List<T> viewList = new ArrayList<>();
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View itemView = mListView.getChildAt(i);
            if (itemView.getClass() == targetViewClz) {
                ListEx.add(viewList, (T) itemView);
                if (callback != null) {
                    callback.onViewFound((T) itemView);
                }
            }
        }
        return viewList;
    }

//-----------------------------------core生命周期---------------------------------//

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration needs a FigBaseFragment parent; otherwise no parent visibility reaches this
        // fragment.
        if (AndroidVersionUtils.supportsNestedFragments()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof FigBaseFragment) {
                ((FigBaseFragment) parentFragment).registerVisibilityListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AndroidVersionUtils.supportsNestedFragments()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof FigBaseFragment) {
                ((FigBaseFragment) parentFragment).unregisterVisibilityListener(this);
            }
        }
    }


// ----------------------------fragment相关生命周期--------------------------------- //

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
    }

// ----------------------------其他相关--------------------------------- //
    /**
     * 回到顶部
     */
    public void returnTop() {
        if (mListView != null) {
            RecyclerView.LayoutManager layoutManager = mListView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // The position read is the first visible one. It is -1 (RecyclerView.NO_POSITION)
                // on an empty list and 0 at the top, and in both cases no scroll starts. Any
                // LinearLayoutManager subclass is accepted, including ControlSpeedLayoutManager;
                // other layout managers are ignored.
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                if (lastVisibleItem > 0) {
                    mListView.smoothScrollToPosition(0);
                }
            }
        }
    }
}
