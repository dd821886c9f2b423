/*
 * Declares the view side of a personal homepage list screen: the refresh controls, list edits and
 * callbacks that a presenter drives on it, extending IBaseListView and restating several of its
 * members.
 */
package com.torletra.cloudgame.userinfo.ui

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.YYT.CGMonGameInfo
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

/**
 * 个人主页
 */
interface IFigPersonalHomePageFragment : IBaseListView {
    /**
     * Switches pull-to-refresh on or off.
     */
    fun setEnableRefresh(enable: Boolean)
    override fun notifyDataSetChanged()
    override fun isEmpty(): Boolean
    override fun isVisibleToUser(): Boolean
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    override fun registerLifeCycle(lifeCycle: ILifeCycle?)
    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle?)
    fun removeAndNotify(targetRosition: Int)
    fun removeAndNotify(item: LineItem<*, *>)
    /**
     * This one-argument startRefresh takes a non-null mode, while the override below accepts a
     * nullable mode and origin.
     */
    fun startRefresh(refreshMode: RefreshListener.RefreshMode)
    override fun startRefresh(refreshMode: RefreshListener.RefreshMode?, refreshOrigin: RefreshListener.RefreshOrigin?)
    /**
     * Three errorRefresh overloads end a refresh with an error: drawable and tip resources, a tip
     * string, or only a code.
     */
    fun errorRefresh(@DrawableRes icRes: Int, tipRes: Int, errorRefreshMode: RefreshListener.RefreshMode)
    fun errorRefresh(tips: String?, errorRefreshMode: RefreshListener.RefreshMode)
    fun errorRefresh(code: Int)
    fun endEmptyRefresh(code: Int)
    /**
     * Both endRefresh overloads take a nullable data list and return a Boolean to the caller.
     */
    fun endRefresh(dataSource: List<*>?): Boolean
    fun endRefresh(dataSource: List<*>?, mode: RefreshListener.RefreshMode?): Boolean
    fun finishRefreshOnly(mode: RefreshListener.RefreshMode)
    fun insertAndNotify(item: LineItem<*, *>, pos: Int)
    fun insert(item: LineItem<*, *>?, pos: Int)

    fun getActivity(): Activity?
    fun getDataSource(): List<*>

    /**
     * Receives the RefreshLayout for the second-level refresh and returns a Boolean.
     */
    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean


    /*
     * 显示底部操作弹框
     */
    fun onShowBottomSheet(isSelf: Boolean, isAdmin: Boolean, momentId: String?,
                          commentId: String?, gameInfo: CGMonGameInfo?)

    /**
     * Receives the share code of the games to show.
     */
    fun onShowSharedGames(shareCode: String)

    /**
     * 数据返回回调
     *
     * @param data    返回的列表数据
     * @param refresh 是否刷新
     * @param hasMore 是否还有更多
     */
    fun onDataArrived(data: List<LineItem<*, *>?>?, refresh: Boolean, hasMore: Boolean)
}
