/*
 * Defines what the sharing view must offer FigGameSharePresenter: the base list operations from
 * IBaseListView plus the callbacks the presenter drives, namely selection changes, share-link
 * results and pages of built list items.
 */
package com.torletra.cloudgame.home.noisbn.share

import android.app.Activity

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface IFigGameSharePresenter: IBaseListView {
    fun setEnableRefresh(enable: Boolean)
    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean
    fun startRefresh(mode: RefreshListener.RefreshMode?)
    override fun startRefresh(mode: RefreshListener.RefreshMode?, origin: RefreshListener.RefreshOrigin?)
    override fun registerLifeCycle(l: ILifeCycle?)
    override fun unRegisterLifeCycle(l: ILifeCycle?)
    override fun isVisibleToUser(): Boolean
    override fun isEmpty(): Boolean
    fun getDataSource(): List<*>
    override fun notifyDataSetChanged()
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    fun getActivity(): Activity?

    fun onItemSelected(isSelect: Boolean, position: Int)
    /**
     * On any failure, result is false and all three strings are null. On success, the three
     * strings are passed through from the share module and may still be null.
     */
    fun onGameShared(result: Boolean, shareCode: String?, shareUrl: String?, shareContent: String?)
    fun insert(item: LineItem<*, *>?, index: Int)
    /**
     * refresh is true only when the response page is 0, hasMore mirrors the server flag, and page
     * is the presenter's current counter. data is null when the response or its payload was
     * missing.
     */
    fun onDataArrived(
        data: List<LineItem<*, *>>?,
        refresh: Boolean,
        hasMore: Boolean,
        page: Int
    )
    fun removeAndNotify(item: LineItem<*, *>?)
    fun removeAndNotify(position: Int)
    fun insertAndNotify(item: LineItem<*, *>, index: Int)

    fun finishRefreshOnly(mode: RefreshListener.RefreshMode?)
    fun endRefresh(list: List<*>?): Boolean
    fun endRefresh(list: List<*>?, mode: RefreshListener.RefreshMode?): Boolean
    fun endEmptyRefresh(placeHolder: Int)
    fun errorRefresh(message: String?, mode: RefreshListener.RefreshMode?)
    fun errorRefresh(@DrawableRes icon: Int, message: Int, mode: RefreshListener.RefreshMode?)
    fun errorRefresh(placeHolder: Int)
}
