/*
 * Extends the game circle view contract and declares no members of its own. It restates each
 * refresh, list-editing, observer and lifecycle method with override, and it inherits
 * onDataArrived, onShowBottomSheet and onShowSharedGames unchanged. Any implementer is therefore
 * also an IFigGameCircleFragment and an IBaseListView and can be passed wherever either is
 * expected.
 */
package com.torletra.cloudgame.home.circle.inner

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface IFigGameCirclePresenter : IFigGameCircleFragment {
    override fun endEmptyRefresh(emptyTag: Int)

    override fun endRefresh(items: MutableList<*>?): Boolean

    override fun endRefresh(items: MutableList<*>?, refreshMode: RefreshListener.RefreshMode?): Boolean

    /**
     * errorRefresh comes in three forms: a bare error code, an icon and message resource pair with
     * a refresh mode, or a ready message string with a refresh mode.
     */
    override fun errorRefresh(errorCode: Int)

    override fun errorRefresh(@DrawableRes iconId: Int, errorMsgId: Int, refreshMode: RefreshListener.RefreshMode?)

    override fun errorRefresh(errorMsg: String?, refreshMode: RefreshListener.RefreshMode?)

    override fun finishRefreshOnly(refreshMode: RefreshListener.RefreshMode?)

    override fun getActivity(): Activity?

    override fun getDataSource(): MutableList<*>?

    override fun insert(data: LineItem<*, *>?, index: Int)

    /**
     * insertAndNotify requires a non-null row, while insert accepts null and does not notify.
     */
    override fun insertAndNotify(data: LineItem<*, *>, index: Int)

    override fun isEmpty(): Boolean

    override fun isVisibleToUser(): Boolean

    override fun notifyDataSetChanged()

    override fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun registerLifeCycle(lifeCycle: ILifeCycle?)

    override fun removeAndNotify(position: Int)

    override fun removeAndNotify(data: LineItem<*, *>?)

    override fun setEnableRefresh(enableRefresh: Boolean)

    override fun startRefresh(refreshMode: RefreshListener.RefreshMode?)

    override fun startRefresh(refreshMode: RefreshListener.RefreshMode?, refreshOrigin: RefreshListener.RefreshOrigin?)

    override fun unRegisterLifeCycle(lifeCycle: ILifeCycle?)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)
}
