/*
 * Declares what the presenter and list framework may ask of the message notice list screen. That
 * covers finishing a refresh with data, showing empty or error states, inserting and removing
 * rows, scrolling, and exposing its data and activity. Several members re-declare ones inherited
 * from IBaseListView, so callers reach them all through this one type. onDataArrived is the entry
 * point for loaded pages.
 */
package com.torletra.cloudgame.home.message

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface IFigMessageNoticeListFragment : IBaseListView {
    fun endRefresh(data: MutableList<*>): Boolean

    /**
     * The mode picks replacing against appending; onDataArrived passes REPLACE_ALL for a refresh
     * and ADD_TO_TAIL otherwise.
     */
    fun endRefresh(data: MutableList<*>?, mode: RefreshListener.RefreshMode): Boolean

    fun errorRefresh(@DrawableRes iconRes: Int, tipRes: Int, mode: RefreshListener.RefreshMode)

    fun errorRefresh(tips: String, mode: RefreshListener.RefreshMode)

    fun errorRefresh(tipRes: Int)

    fun insert(item: LineItem<*, *>, position: Int)

    fun insertAndNotify(item: LineItem<*, *>, position: Int)

    fun endEmptyRefresh(emptyTipRes: Int)

    fun startRefresh(mode: RefreshListener.RefreshMode)

    fun finishRefreshOnly(mode: RefreshListener.RefreshMode)

    fun setEnableRefresh(b: Boolean)

    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    fun scrollToPosition(position: Int)

    fun scrollRecycleview(position: Int)

    /**
     * refresh=true marks a reload that replaces the list, and hasMore=false stops further loading.
     */
    fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean)

    fun getDataSource(): MutableList<LineItem<*, *>>?

    fun getActivity(): Activity?

    override fun registerLifeCycle(liftCycle: ILifeCycle)

    override fun unRegisterLifeCycle(liftCycle: ILifeCycle)

    override fun isEmpty(): Boolean

    override fun notifyDataSetChanged()

    fun removeAndNotify(position: Int)

    fun removeAndNotify(item: LineItem<*, *>)

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun startRefresh(
        mode: RefreshListener.RefreshMode,
        origin: RefreshListener.RefreshOrigin
    )

    override fun isVisibleToUser(): Boolean
}
