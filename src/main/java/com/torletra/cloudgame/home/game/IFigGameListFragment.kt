/*
 * Declares the view contract of a game list screen. The screen takes announcement, banner and
 * list-item data, runs a refresh cycle opened by startRefresh and closed by endRefresh,
 * errorRefresh or endEmptyRefresh, and edits its list in place through insert and remove calls.
 * Several members restate IBaseListView methods with override, fixing their signatures here
 * alongside the overloads this interface adds.
 */
package com.torletra.cloudgame.home.game

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.YYT.CloudGameNoticeInfo
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface IFigGameListFragment : IBaseListView {

    /**
     * Nullable, so callers must handle a screen that has no activity attached.
     */
    fun getActivity(): Activity?

    fun gotoGameLibrary(tabIndex: Int)
    //手游库 tab
    fun onAnnouncementArrived(info: CloudGameNoticeInfo?)
    //公告
    fun onResourceBannerArrived(data: java.util.ArrayList<CloudGameBannerResourceItem>?)
    //banner轮播图

    fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean)
    //recycleview数据

    fun setEnableRefresh(enable: Boolean)

    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    /**
     * 完成刷新数据
     *
     * @param refreshMode 刷新模式，继承于[RefreshListener.RefreshMode]
     */
    fun finishRefreshOnly(refreshMode: RefreshListener.RefreshMode?)

    /**
     * This override takes a non-null mode and origin, while the overload below accepts a nullable
     * mode alone.
     */
    override fun startRefresh(mode: RefreshListener.RefreshMode, origin: RefreshListener.RefreshOrigin)

    /**
     * 开始刷新
     *
     * @param refreshMode  刷新模式，继承于[RefreshListener.RefreshMode]
     */
    fun startRefresh(refreshMode: RefreshListener.RefreshMode?)


    /**
     * 结束刷新
     *
     * @param data 数据
     * @param refreshMode 刷新模式
     */
    fun endRefresh(data: List<*>, refreshMode: RefreshListener.RefreshMode?): Boolean

    /**
     * 结束刷新
     *
     * @param data 数据
     */
    fun endRefresh(data: List<*>): Boolean


    /**
     * Error刷新
     *
     * @param errorCode
     */
    fun errorRefresh(errorCode: Int)

    /**
     * ListView刷新错误
     *
     * @param errMsg
     * @param refreshMode
     */
    fun errorRefresh(errMsg: String, refreshMode: RefreshListener.RefreshMode?)

    /**
     * 自定义图，自定义错误信息
     *
     * @param errImg
     * @param errMsg
     * @param refreshMode
     */
    fun errorRefresh(@DrawableRes errImg: Int, errMsg: Int, refreshMode: RefreshListener.RefreshMode?)

    /**
     * 结束加载
     *
     * @param errorCode
     */
    fun endEmptyRefresh(errorCode: Int)

    /**
     * Unlike insertAndNotify, this accepts a null item, and its name has no notify step.
     */
    fun insert(item: LineItem<*, *>?, pos: Int)

    fun insertAndNotify(item: LineItem<*, *>, pos: Int)

    /**
     * Removal comes in two forms, by nullable item or by position.
     */
    fun removeAndNotify(item: LineItem<*, *>?)

    fun removeAndNotify(pos: Int)

    fun scrollToPosition(position: Int)

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun notifyDataSetChanged()

    /**
     * Typed as a mutable list, the same element type that onDataArrived receives.
     */
    fun getDataSource(): MutableList<LineItem<*, *>>

    override fun isEmpty(): Boolean

    /**
     * 当前页面是否可见
     *
     * @return true:可见 ;false：不可见
     */
    override fun isVisibleToUser(): Boolean

    /**
     * Both register and unregister accept a null lifeCycle.
     */
    override fun registerLifeCycle(lifeCycle: ILifeCycle?)

    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle?)
}
