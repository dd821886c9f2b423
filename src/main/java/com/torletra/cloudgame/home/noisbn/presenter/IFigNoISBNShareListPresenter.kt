/*
 * Declares a presenter-side list contract that extends IFigNoISBNShareListFragment and restates
 * its refresh, lifecycle, adapter-observer and item-editing members with override, without adding
 * members of its own, so an implementor must satisfy exactly the fragment's contract.
 */
package com.torletra.cloudgame.home.noisbn.presenter

import android.app.Activity

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.torletra.cloudgame.home.noisbn.view.IFigNoISBNShareListFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

/**
 * Every member carries override, so each must already exist with the same signature in
 * IFigNoISBNShareListFragment. Renaming one there or changing a parameter breaks this interface
 * until the change is repeated here.
 */
interface IFigNoISBNShareListPresenter : IFigNoISBNShareListFragment {
    override fun setEnableRefresh(enable: Boolean)
    override fun onTwoLevel(refreshLayout: RefreshLayout): Boolean
    override fun startRefresh(mode: RefreshListener.RefreshMode?)
    override fun registerLifeCycle(l: ILifeCycle?)
    override fun unRegisterLifeCycle(l: ILifeCycle?)
    override fun isVisibleToUser(): Boolean
    override fun isEmpty(): Boolean
    override fun getDataSource(): List<*>
    override fun notifyDataSetChanged()
    override fun startRefresh(mode: RefreshListener.RefreshMode?, origin: RefreshListener.RefreshOrigin?)
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
    override fun getActivity(): Activity?

    override fun insert(item: LineItem<*, *>?, index: Int)
    override fun removeAndNotify(item: LineItem<*, *>?)
    override fun removeAndNotify(position: Int)
    override fun insertAndNotify(item: LineItem<*, *>, index: Int)

    override fun finishRefreshOnly(mode: RefreshListener.RefreshMode?)
    /**
     * endRefresh and errorRefresh come in overloads that a caller picks by argument types, and
     * each overload is a separate member that needs its own implementation.
     */
    override fun endRefresh(list: List<*>?): Boolean
    override fun endRefresh(list: List<*>?, mode: RefreshListener.RefreshMode?): Boolean
    override fun endEmptyRefresh(placeHolder: Int)
    override fun errorRefresh(message: String?, mode: RefreshListener.RefreshMode?)
    override fun errorRefresh(@DrawableRes icon: Int, message: Int, mode: RefreshListener.RefreshMode?)
    override fun errorRefresh(placeHolder: Int)
}
