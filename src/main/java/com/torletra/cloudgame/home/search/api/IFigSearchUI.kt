/*
 * Declares the view contract a search presenter drives, on top of the base list view. It exposes
 * the hosting activity and current data source, the search box text and focus, history removal,
 * single-item insert and remove, and delivery of results and banners. Refresh control is split
 * into start, end, empty and error calls, most of which take a RefreshListener.RefreshMode.
 */
package com.torletra.cloudgame.home.search.api

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface IFigSearchUI : IBaseListView {
    /**
     * 获取 UI 层的 activity
     */
    fun getActivity(): android.app.Activity?

    fun getDataSource(): List<*>

    fun setEnableRefresh(enableRefresh: Boolean)

    fun setRefreshUI()

    /**
     * 设置搜索栏输入框的文案
     */
    fun setSearchEdit(content: String)

    fun removeHistoryView()

    fun clearEditFocus()

    fun insert(item: LineItem<*, *>, pos: Int)

    fun insertAndNotify(item: LineItem<*, *>, pos: Int)

    fun removeAndNotify(pos: Int)

    fun removeAndNotify(item: LineItem<*, *>)

    fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean)

    fun onResourceBannerArrived(data: ArrayList<CloudGameBannerResourceItem>?)

    fun showSearchFeedback()

    fun startRefresh(refreshMode: RefreshListener.RefreshMode?)
    /**
     * isEmpty, isVisibleToUser, notifyDataSetChanged, life-cycle registration and adapter observer
     * registration are redeclared from IBaseListView with override, so an implementer satisfies a
     * single declaration for each.
     */
    override fun isEmpty(): Boolean
    override fun isVisibleToUser(): Boolean
    fun endRefresh(datas: List<*>?, operate: RefreshListener.RefreshMode?): Boolean
    fun endRefresh(datas: List<*>?): Boolean
    fun finishRefreshOnly(operate: RefreshListener.RefreshMode?)
    override fun notifyDataSetChanged()
    override fun registerLifeCycle(lifeCycle: ILifeCycle?)
    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle?)
    fun endEmptyRefresh(emptyTip: Int)
    /**
     * The errorRefresh overloads take the tip either as a string resource id or as a plain string;
     * the icon variant also takes a drawable resource.
     */
    fun errorRefresh(emptyTip: Int)
    fun errorRefresh(@DrawableRes icon: Int, tipStr: Int, operate: RefreshListener.RefreshMode?)
    fun errorRefresh(tipStr: String?, operate: RefreshListener.RefreshMode?)
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    fun onTwoLevel(header: RefreshLayout): Boolean
    /**
     * This two-argument form overrides the base interface, while the one-argument startRefresh
     * above is declared only here.
     */
    override fun startRefresh(mode: RefreshListener.RefreshMode?, origin: RefreshListener.RefreshOrigin?)
}
