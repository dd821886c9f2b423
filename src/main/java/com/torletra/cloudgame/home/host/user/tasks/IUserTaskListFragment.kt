/*
 * Declares the view contract the task-list presenter talks to. It re-declares IBaseListView's
 * lifecycle, adapter-observer, emptiness and refresh members, and adds row editing, refresh
 * endings, error displays and scrolling. The presenter calls only onDataArrived. The fragment's
 * onDataArrived then drives endRefresh, endEmptyRefresh and errorRefresh(Int) to show the result.
 */
package com.torletra.cloudgame.home.host.user.tasks

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

/**
 * DSUserTaskListFragment implements this contract, and the presenter reaches it by casting its
 * base-class view.
 */
interface IUserTaskListFragment : IBaseListView {
    /**
     * 获取当前所依附的Activity
     */
    fun getActivity(): Activity?

    /**
     * 标识当前页面是否对用户是可见的
     */
    override fun isVisibleToUser(): Boolean

    /**
     * 注册一个LifeCycleListener
     */
    override fun registerLifeCycle(lifeCycle: ILifeCycle)

    /**
     * 取消注册相应的生命回调
     */
    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle)

    /**
     * 注册Observer监听数据对象的变化
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    /**
     * This is the counterpart of the register call; an observer registered through the fragment
     * should be removed through it.
     */
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    /**
     * 获取当前显示数据对象
     */
    fun getDataSource(): List<*>

    /**
     * 插入一条LineItem数据
     */
    fun insert(item: LineItem<*, *>, position: Int)

    /**
     * 插入一条LineItem，并通知adapter数据发生了变化
     */
    fun insertAndNotify(item: LineItem<*, *>, position: Int)
    
    /**
     * 通知adapter当前数据发生变更了
     *
     */
    override fun notifyDataSetChanged()
    
    /**
     * 移除一条LineItem，并通知adapter数据发生了变化
     */
    fun removeAndNotify(item: LineItem<*, *>)

    /**
     * 移除一条LineItem，并通知adapter数据发生了变化
     */
    fun removeAndNotify(position: Int)

    /**
     * 当前fragment内的任务列表的Adapter是否为空
     */
    override fun isEmpty(): Boolean

    /**
     * 是否激活下拉刷新功能
     */
    fun setEnableRefresh(enable: Boolean)

    /**
     * 进入刷新状态
     */
    fun startRefresh(mode: RefreshListener.RefreshMode)

    /**
     * 开始刷新
     * @param mode  刷新模式
     * @param origin 刷新发起来源
     */
    override fun startRefresh(
        mode: RefreshListener.RefreshMode,
        origin: RefreshListener.RefreshOrigin
    )

    /**
     * 正常结束刷新
     */
    fun endRefresh(data: MutableList<*>): Boolean
    /**
     * The mode picks replace or append: the fragment passes REPLACE_ALL for a refresh and
     * ADD_TO_TAIL otherwise.
     */
    fun endRefresh(data: List<*>?, mode: RefreshListener.RefreshMode): Boolean
    /**
     * Null or empty data with refresh true produces the empty or error state, and in that case
     * hasMore is ignored and forced off.
     */
    fun onDataArrived(
        data: List<LineItem<*, *>>?,
        refresh: Boolean,
        hasMore: Boolean
    )

    /**
     * 结束空数据刷新，此时数据必定为空
     */
    fun endEmptyRefresh(emptyMessageRes: Int)

    /**
     * 数据刷新出错， 此时数据必定为空
     */
    fun errorRefresh(
        @DrawableRes errorImg: Int, errorMessage: Int,
        mode: RefreshListener.RefreshMode
    )

    /**
     * 数据刷新出错，此时数据必定为空
     */
    fun errorRefresh(errorMessage: String, mode: RefreshListener.RefreshMode)

    /**
     * 简化的错误界面刷新接口
     */
    fun errorRefresh(errorMessage: Int)

    /**
     * 第二阶段刷新
     */
    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    /**
     * 移除刷新头
     */
    fun finishRefreshOnly(mode: RefreshListener.RefreshMode)

    /**
     * 按照item下标滚动
     * @param position 从0开始
     */
    fun scrollRecycleview(position: Int)

    /**
     * 按照item滚动
     */
    fun scrollToPosition(position: Int)
}
