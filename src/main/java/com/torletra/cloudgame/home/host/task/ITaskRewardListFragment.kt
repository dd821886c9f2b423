/*
 * Declares what a task-reward list screen offers its caller: refresh lifecycle signals (start, end
 * with data or empty, error, finish without data), reading and editing its list of LineItem rows,
 * scrolling, turning pull-to-refresh on or off, and adapter observer and lifecycle hooks. Members
 * marked override re-declare IBaseListView ones. Others add overloads that differ only in whether
 * a RefreshListener.RefreshMode is passed.
 */
package com.torletra.cloudgame.home.host.task

import android.app.Activity

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface ITaskRewardListFragment : IBaseListView {
    fun endEmptyRefresh(emptyTip: Int)

    /**
     * The one-argument form carries no refresh mode, while the overload below passes it
     * explicitly. Both return a Boolean to the caller.
     */
    fun endRefresh(data: MutableList<*>?): Boolean

    fun endRefresh(data: MutableList<*>?, refreshMode: RefreshListener.RefreshMode?): Boolean

    fun errorRefresh(errorCode: Int)

    fun errorRefresh(@DrawableRes imageRes: Int, messageRes: Int, refreshMode: RefreshListener.RefreshMode?)

    fun errorRefresh(message: String?, refreshMode: RefreshListener.RefreshMode?)

    fun finishRefreshOnly(refreshMode: RefreshListener.RefreshMode?)

    fun getActivity(): Activity?

    fun getDataSource(): MutableList<LineItem<*, *>>?

    fun insert(item: LineItem<*, *>?, position: Int)

    fun insertAndNotify(item: LineItem<*, *>, position: Int)

    override fun isEmpty(): Boolean

    override fun isVisibleToUser(): Boolean

    override fun notifyDataSetChanged()

    fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean)

    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun registerLifeCycle(lifeCycle: ILifeCycle?)

    /**
     * Non-null overload of the base startRefresh that takes no refresh origin.
     */
    fun startRefresh(refreshMode: RefreshListener.RefreshMode)

    override fun startRefresh(refreshMode: RefreshListener.RefreshMode?, refreshOrigin: RefreshListener.RefreshOrigin?)

    fun setEnableRefresh(enableRefresh: Boolean)
    /**
     * 从指定位置开始重新加载recycleview
     */
    fun scrollRecycleview(position: Int)
    fun scrollToPosition(position: Int)
    fun removeAndNotify(item: LineItem<*, *>?)// 根据Item删除position并刷新
    fun removeAndNotify(position: Int)

    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle?)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
}
