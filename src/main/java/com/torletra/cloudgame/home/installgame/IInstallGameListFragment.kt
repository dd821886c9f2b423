/*
 * Contract for the installed-game list screen that InstallGameListPresenter drives. It controls
 * pull-to-refresh, shows empty and error states, inserts and removes list rows, scrolls, and
 * forwards lifecycle and adapter-observer registration. The presenter reaches it through
 * mIBaseListView and casts to this type to call onDataArrived with rows it has already built.
 */
package com.torletra.cloudgame.home.installgame

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

interface IInstallGameListFragment : IBaseListView {

    fun setEnableRefresh(canRefresh: Boolean)

    fun startRefresh(mode: RefreshListener.RefreshMode?)

    fun endRefresh(data: List<*>?): Boolean

    fun  endRefresh(data: List<*>?, mode: RefreshListener.RefreshMode?): Boolean

    fun endEmptyRefresh(gameCount: Int)

    fun finishRefreshOnly(mode: RefreshListener.RefreshMode?)

    override fun isVisibleToUser(): Boolean

    override fun isEmpty(): Boolean

    fun errorRefresh(@DrawableRes iconRes: Int, msgRes: Int, mode: RefreshListener.RefreshMode?)

    fun errorRefresh(msg: String, mode: RefreshListener.RefreshMode?)

    fun errorRefresh(errorCode: Int)

    fun insertAndNotify(lineItem: LineItem<*, *>, position: Int)

    fun insert(lineItem: LineItem<*, *>, position: Int)

    fun scrollRecycleview(position: Int)

    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    fun getActivity():Activity?;

    fun removeAndNotify(lineItem: LineItem<*, *>)

    fun removeAndNotify(position: Int)

    fun getDataSource(): List<*>

    /**
     * InstallGameListPresenter.fetchList calls this after a successful response, always with
     * refresh set to true and with rows built from the server entities.
     */
    fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean)

    fun scrollToPosition(position: Int)

    /**
     * The two-argument startRefresh overrides IBaseListView, while the one-argument startRefresh
     * near the top is declared only in this interface.
     */
    override fun startRefresh(mode: RefreshListener.RefreshMode?, origin: RefreshListener.RefreshOrigin?);

    override fun notifyDataSetChanged();

    override fun registerLifeCycle(life: ILifeCycle)

    override fun unRegisterLifeCycle(life: ILifeCycle)

    override fun registerAdapterDataObserver(adapterDataObserver: RecyclerView.AdapterDataObserver)

    override fun unregisterAdapterDataObserver(adapterDataObserver: RecyclerView.AdapterDataObserver)

}
