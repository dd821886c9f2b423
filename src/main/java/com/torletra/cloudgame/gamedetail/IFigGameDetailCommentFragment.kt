/*
 * Declares the view side of a game-detail comment list on top of IBaseListView. It has methods to
 * start, finish and fail refreshes, with or without a RefreshMode. Others deliver LineItem rows
 * with refresh and hasMore flags, insert, remove or scroll to rows, and read the data source and
 * host activity. One more receives a game's moment detail.
 */
package com.torletra.cloudgame.gamedetail

import android.app.Activity

import androidx.annotation.DrawableRes

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.YYT.CloudGameMomentDetail
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface IFigGameDetailCommentFragment: IBaseListView {
    fun setEnableRefresh(enable: Boolean)
    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean
    fun errorRefresh(code: Int)
    fun errorRefresh(@DrawableRes icon: Int, msg: Int, mode: RefreshListener.RefreshMode?)
    fun errorRefresh(msg: String?, mode: RefreshListener.RefreshMode?)
    fun endRefresh(data: List<*>?, mode: RefreshListener.RefreshMode?): Boolean
    fun endRefresh(data: List<*>?): Boolean
    fun onDataArrived(data: List<LineItem<*, *>?>?, refresh: Boolean, hasMore: Boolean)
    fun getDataSource(): List<*>
    fun getActivity(): Activity?
    fun endEmptyRefresh(count: Int)
    fun insert(item: LineItem<*, *>, position: Int)
    fun insertAndNotify(item: LineItem<*, *>, position: Int)
    fun removeAndNotify(item: LineItem<*, *>)
    fun removeAndNotify(position: Int)
    override fun notifyDataSetChanged()
    fun scrollRecycleview(position: Int)
    fun scrollToPosition(position: Int)
    fun finishRefreshOnly(mode: RefreshListener.RefreshMode)
    fun startRefresh(mode: RefreshListener.RefreshMode)
    fun onMomentData(gameId: String, momentDetail: CloudGameMomentDetail)
}
