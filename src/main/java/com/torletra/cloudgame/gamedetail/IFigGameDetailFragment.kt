/*
 * Declares the view contract that a game-detail list screen exposes to its presenter. It inherits
 * list mutation and refresh control from the base list view, and adds callbacks that push game
 * info, queue length, comment counts, previews, marquee items and error states into the UI. A
 * presenter fills the list through onDataArrived or the insert and remove methods. It drives
 * pull-to-refresh through startRefresh and the endRefresh or errorRefresh variants, and forwards
 * adapter observers and lifecycle listeners to the implementation.
 */
package com.torletra.cloudgame.gamedetail

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.CloudGameDetailPageGameInfo
import com.dornezo.YYT.CloudGameDetailPageTrialGameInfo
import com.dornezo.YYT.CloudGameMarqueeItem
import com.dornezo.YYT.CloudGamePreviewInfo
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.RefreshListener.RefreshMode
import com.dornezo.kkk.listframe.component.LineItem

interface IFigGameDetailFragment : IBaseListView {

    override fun isEmpty(): Boolean

    override fun isVisibleToUser(): Boolean

    fun scrollToPosition(position: Int)

    override fun notifyDataSetChanged()

    fun insertAndNotify(data: LineItem<*, *>, index: Int)

    fun removeAndNotify(data: LineItem<*, *>)

    fun insert(data: LineItem<*, *>, index: Int)

    /**
     * Overload of removeAndNotify that addresses the row by its index rather than by the item
     * itself.
     */
    fun removeAndNotify(index: Int)

    fun onDataArrived(
        data: List<LineItem<*, *>>?,
        refresh: Boolean,
        hasMore: Boolean
    )

    fun getDataSource(): List<Any>

    fun getActivity(): Activity?

    fun startRefresh(mode: RefreshMode?)

    /**
     * Overrides the base two-argument refresh start, which also carries where the refresh request
     * came from.
     */
    override fun startRefresh(mode: RefreshMode, origin: RefreshListener.RefreshOrigin)

    fun setEnableRefresh(enable: Boolean)

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun registerLifeCycle(lifeCycle: ILifeCycle)

    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle)

    fun onDataError()

    fun onGameCommentHeader(count: Int)

    fun onGameDetailInfo(baseInfo: CloudGameBaseInfo)

    fun onGameLoginType(type: Int)

    /**
     * momentId and commentId are nullable, so a sheet can be requested without naming a target.
     */
    fun onShowBottomSheet(isSelf: Boolean, isAdmin: Boolean, momentId: String?, commentId: String?)

    fun onQueueLength(length: Int)

    fun onGamePreviewInfo(previewInfoList: List<CloudGamePreviewInfo>)
    fun onGameActionInfo(cloudGameDetailPageTrialGameInfo: CloudGameDetailPageGameInfo, trialGameInfo: CloudGameDetailPageTrialGameInfo?)

    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    fun endEmptyRefresh(business_type: Int)

    /**
     * Three errorRefresh overloads: one takes drawable and string resource ids, one a raw message,
     * one only a business type; the first two accept a nullable refresh mode.
     */
    fun errorRefresh(@DrawableRes imgResId: Int, msgResId: Int, mode: RefreshMode?)

    fun errorRefresh(message: String?, mode: RefreshMode?)
    fun errorRefresh(business_type: Int)
    fun onArchiveEntryEnable(enable: Boolean)
    fun onGameDetailMarqueeItem(marqueeItem: CloudGameMarqueeItem?)
    fun finishRefreshOnly(mode: RefreshMode)
    /**
     * Both endRefresh overloads report a Boolean; the second also names which refresh mode is
     * finishing.
     */
    fun endRefresh(data: List<*>): Boolean
    fun endRefresh(data: List<*>, mode: RefreshMode): Boolean
}
