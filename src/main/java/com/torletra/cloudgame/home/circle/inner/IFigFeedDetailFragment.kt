/*
 * Declares the view contract for a detail list screen on top of IBaseListView. A caller pushes
 * pages of LineItem rows through onDataArrived. It also asks the view to open a bottom sheet, a
 * comment dialog, an image preview or shared games, or to react to a moment that no longer exists.
 * The other members drive the refresh indicator, where a start call is later closed by an end,
 * error or empty call, and edit the adapter list directly.
 */
package com.torletra.cloudgame.home.circle.inner

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.home.circle.detail.CommentType
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.YYT.CGCommentInfo
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

/**
 * Members marked override restate IBaseListView signatures, so one method in the implementing
 * class satisfies both interfaces.
 */
interface IFigFeedDetailFragment : IBaseListView {
    /**
     * Both data and page may be null, so implementations need a path for a call that carries no
     * rows or no page number.
     */
    fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean, page: Int?)

    fun onShowBottomSheet(isSelf: Boolean, isAdmin: Boolean, momentId: String?, commentId: String?)

    /**
     * replyToUid and commentType are non-null, so every caller must supply them even when the
     * other reply fields are null.
     */
    fun onShowCommentDialog(
        comment: CGCommentInfo?,
        momentId: String?,
        parentId: String?,
        replyToComId: String?,
        replyToUid: Long,
        replyToNickname: String?,
        commentType: CommentType,
        isShowMore: Boolean
    )

    /**
     * Carries no id, so the implementation must already know which moment it was showing.
     */
    fun onMomentDoesNotExist()

    /**
     * Nothing here checks that imageIndex lies within 0 until picsList.size; for a three-picture
     * list only 0, 1 and 2 are valid.
     */
    fun onShowImagePreview(imageIndex: Int, picsList: ArrayList<String>)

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
     * Same as the one-argument endRefresh but with the refresh mode given; the implementation
     * decides what the returned Boolean means.
     */
    fun endRefresh(items: MutableList<*>?, refreshMode: RefreshListener.RefreshMode?): Boolean

    /**
     * 仅结束加载动画
     *
     * @param refreshMode 加载状态
     */
    fun finishRefreshOnly(refreshMode: RefreshListener.RefreshMode?)

    /**
     * Receives the SmartRefreshLayout RefreshLayout instance and returns a Boolean chosen by the
     * implementation.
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
     * An observer registered here should later be removed through unregisterAdapterDataObserver,
     * or the adapter keeps a reference to it.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    /**
     * Takes a nullable ILifeCycle, so implementations must tolerate null; the matching removal
     * method is spelled unRegisterLifeCycle.
     */
    override fun registerLifeCycle(lifeCycle: ILifeCycle?)

    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle?)
}
