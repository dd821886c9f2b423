/*
 * Lists the calls that can be made on the play-time list screen: starting, finishing and failing a
 * refresh, inserting and removing rows, toggling refresh, and reading the data source. Members
 * marked override redeclare IBaseListView methods. onDataArrived is where paged results are
 * delivered.
 */
package com.torletra.cloudgame.home.playtime

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface IFigPlayTimeDetailView : IBaseListView {

    /**
     * One-argument variant next to the inherited startRefresh, which also takes a RefreshOrigin.
     */
    fun startRefresh(refreshMode: RefreshListener.RefreshMode?)

    override fun startRefresh(refreshMode: RefreshListener.RefreshMode?, refreshOrigin: RefreshListener.RefreshOrigin?)

    fun finishRefreshOnly(refreshMode: RefreshListener.RefreshMode?)

    fun endRefresh(data: List<*>?, refreshMode: RefreshListener.RefreshMode?): Boolean

    fun endRefresh(data: List<*>?): Boolean

    fun errorRefresh(errorMsg: String?, refreshMode: RefreshListener.RefreshMode?)

    fun errorRefresh(loadingErrorRes: Int)

    fun errorRefresh(@DrawableRes icon: Int, hint: Int, refreshMode: RefreshListener.RefreshMode?)

    fun insert(obj: LineItem<*, *>?, position: Int)

    fun insertAndNotify(obj: LineItem<*, *>, position: Int)

    fun removeAndNotify(obj: LineItem<*, *>?)

    fun removeAndNotify(position: Int)

    /**
     * Takes a string resource, as the fragment passes R.string.game_list_empty.
     */
    fun endEmptyRefresh(loadingEmptyRes: Int)

    override fun notifyDataSetChanged()

    fun setEnableRefresh(enable: Boolean)

    fun getDataSource(): List<*>?

    fun getActivity(): Activity?

    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    override fun isEmpty(): Boolean

    override fun isVisibleToUser(): Boolean

    override fun registerLifeCycle(lifeCycle: ILifeCycle?)

    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle?)

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    /**
     * In FigPlayTimeDetailFragment, refresh=true replaces all rows, an empty first page shows the
     * empty view, and hasMore enables or disables load-more.
     */
    fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean)
}
