package com.torletra.cloudgame.home.circle.inner

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.CGMonGameInfo
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

/**
 * View contract for the game circle list. It mirrors the detail screen's refresh and list members,
 * but onDataArrived also carries the raw moments.
 */
interface IFigGameCircleFragment : IBaseListView {
    /**
     * moments travels beside the rendered items so the view can keep the source data. Either list
     * may be null.
     */
    fun onDataArrived(data: MutableList<LineItem<*, *>>?, moments: ArrayList<CGMomentInfo>?, refresh: Boolean, hasMore: Boolean, page: Int?)

    /**
     * index and gameInfo locate the moment in the list. gameInfo may be null.
     */
    fun onShowBottomSheet(
        isSelf: Boolean,
        isAdmin: Boolean,
        momentId: String?,
        commentId: String?,
        index: Int,
        gameInfo: CGMonGameInfo?
    )

    /**
     * shareCode is non-null, so callers must resolve it before calling.
     */
    fun onShowSharedGames(shareCode: String)
    /**
     * ============================ Refresh
     */

    /**
     * 初始化刷新，一般用于首次刷新
     */
    fun startRefresh(refreshMode: RefreshListener.RefreshMode?)

    /**
     * 仅显示加载动画，该方法只做 UI 变化
     */
    override fun startRefresh(refreshMode: RefreshListener.RefreshMode?, refreshOrigin: RefreshListener.RefreshOrigin?)

    /**
     * 结束加载动画
     */
    fun endRefresh(items: MutableList<*>?): Boolean

    /**
     * This overload also takes the refresh mode. Both endRefresh overloads return a Boolean that
     * callers may check.
     */
    fun endRefresh(items: MutableList<*>?, refreshMode: RefreshListener.RefreshMode?): Boolean

    /**
     * 仅结束加载动画
     *
     * @param refreshMode 加载状态
     */
    fun finishRefreshOnly(refreshMode: RefreshListener.RefreshMode?)

    /**
     * Same SmartRefresh coupling as the detail screen's version of this method.
     */
    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    /**
     * 结束 UI 刷新
     *
     * @param errorCode 异常Code
     */
    fun errorRefresh(errorCode: Int)

    /**
     * 刷新异常封装
     *
     * @param iconId      异常图标
     * @param errorMsgId  异常文案
     * @param refreshMode 刷新状态
     */
    fun errorRefresh(@DrawableRes iconId: Int, errorMsgId: Int, refreshMode: RefreshListener.RefreshMode?)

    /**
     * 刷新异常封装
     *
     * @param errorMsg 异常文案
     * @param refreshMode 刷新状态
     */
    fun errorRefresh(errorMsg: String?, refreshMode: RefreshListener.RefreshMode?)

    /**
     * 结束加载动画，使用的是空白页面
     *
     * @param emptyTag 空白页面样式
     */
    fun endEmptyRefresh(emptyTag: Int)

    /**
     * 设置是否启用下拉刷新行为
     */
    fun setEnableRefresh(enableRefresh: Boolean)

    /**
     * ============================ UI Operate
     */

    /**
     * 插入数据并刷新页面
     *
     * @param data  插入数据
     * @param index 下标
     */
    fun insertAndNotify(data: LineItem<*, *>, index: Int)

    /**
     * 从指定下标开始删除数据并刷新页面
     *
     * @param position 下标
     */
    fun removeAndNotify(position: Int)

    /**
     * 删除指定数据并刷新页面
     */
    fun removeAndNotify(data: LineItem<*, *>?)

    /**
     * 插入数据，不刷新页面
     *
     * @param data  插入数据
     * @param index 下标
     */
    fun insert(data: LineItem<*, *>?, index: Int)

    /**
     * 插入或更新数据后手动触发该方法进行页面刷新
     */
    override fun notifyDataSetChanged()

    /**
     * 返回适配数据列表
     */
    fun getDataSource(): MutableList<*>?

    /**
     * 返回列表数据是否为空
     */
    override fun isEmpty(): Boolean

    /**
     * 获取当前视图所属的 Activity
     */
    fun getActivity(): Activity?

    /**
     * 视图可见
     */
    override fun isVisibleToUser(): Boolean

    /**
     * Register and unregister in pairs to avoid leaking observers.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    /**
     * Lifecycle listeners are nullable here and must be removed with unRegisterLifeCycle.
     */
    override fun registerLifeCycle(lifeCycle: ILifeCycle?)

    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle?)
}
