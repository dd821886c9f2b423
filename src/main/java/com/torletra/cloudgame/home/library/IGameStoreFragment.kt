/*
 * Contract for the game library list fragment: it extends IFigGameListFragment, restates its
 * refresh, list editing, lifecycle and adapter-observer operations, and adds onSelectItemsChange
 * for tag selection. Members given empty bodies here become no-ops, so an implementor such as
 * FigGameLibraryFragment need not supply them.
 */
package com.torletra.cloudgame.home.library

import android.app.Activity

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.torletra.cloudgame.home.game.IFigGameListFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.YYT.CloudGameNoticeInfo
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface IGameStoreFragment : IFigGameListFragment {
    override fun startRefresh(mode: RefreshListener.RefreshMode, origin: RefreshListener.RefreshOrigin)
    override fun isVisibleToUser(): Boolean
    /**
     * Banner resources are ignored by default.
     */
    override fun onResourceBannerArrived(data: ArrayList<CloudGameBannerResourceItem>?){}
    override fun onTwoLevel(refreshLayout: RefreshLayout): Boolean
    /**
     * Announcements are ignored by default.
     */
    override fun onAnnouncementArrived(info: CloudGameNoticeInfo?) {}
    override fun notifyDataSetChanged()
    /**
     * Scrolling does nothing unless an implementor overrides it.
     */
    override fun scrollToPosition(position: Int) {}
    override fun insertAndNotify(item: LineItem<*, *>, index: Int)
    override fun insert(item: LineItem<*, *>?, index: Int)
    /**
     * Going to a game library tab does nothing here by default.
     */
    override fun gotoGameLibrary(tabIndex: Int) {}
    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle?)
    override fun registerLifeCycle(lifeCycle: ILifeCycle?)
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    override fun getDataSource(): MutableList<LineItem<*, *>>
    override fun getActivity(): Activity?
    override fun setEnableRefresh(enable: Boolean)
    override fun removeAndNotify(index: Int)
    override fun removeAndNotify(oldItem: LineItem<*, *>?)
    override fun finishRefreshOnly(mode: RefreshListener.RefreshMode?)
    override fun isEmpty(): Boolean
    override fun endEmptyRefresh(emptyMsg: Int)
    override fun errorRefresh(errMsg: Int)
    /**
     * There are three errorRefresh overloads: a message resource only, an icon plus a message with
     * a mode, or a plain string with a mode.
     */
    override fun errorRefresh(@DrawableRes iconResId: Int, errMsg: Int, mode: RefreshListener.RefreshMode?)
    /**
     * endRefresh returns a Boolean; both overloads take the new rows, and this one also takes an
     * explicit refresh mode.
     */
    override fun endRefresh(list: List<*>, mode: RefreshListener.RefreshMode?): Boolean
    override fun errorRefresh(errMsg: String, mode: RefreshListener.RefreshMode?)
    override fun endRefresh(list: List<*>): Boolean

    /**
     * 游戏库标签选中
     */
    fun onSelectItemsChange()

}
