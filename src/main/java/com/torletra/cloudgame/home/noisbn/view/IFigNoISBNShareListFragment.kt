/*
 * Declares what a presenter may ask of the screen that lists a shared set of games. It receives
 * the sharer's nickname and share code, then the list data with an integer code. It reports row
 * selection, forwards install requests for a list of game packages and takes setup failure or
 * completion. Like the other list contract, it restates the IBaseListView refresh, error and
 * insert or remove operations, and implementers must supply all of them.
 */
package com.torletra.cloudgame.home.noisbn.view

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener.RefreshMode
import com.dornezo.kkk.listframe.RefreshListener.RefreshOrigin
import com.dornezo.kkk.listframe.component.LineItem

interface IFigNoISBNShareListFragment : IBaseListView {

    /**
     * The nickname is non-null but the share code may be null.
     */
    fun onShareInfoArrived(nickName: String, sShareCode: String?)
    /**
     * Delivers a nullable list together with an integer code that arrives alongside the data.
     */
    fun onDataArrived(data: List<LineItem<*, *>>?, iCode: Int)
    fun onItemSelected(isSelect: Boolean, position: Int)
    fun getDataSource(): List<*>
    fun setEnableRefresh(enableRefresh: Boolean)
    /**
     * Receives the package names of the games to install as a mutable ArrayList.
     */
    fun onClickInstallGame(vGamePackage: ArrayList<String>)
    /**
     * Receives the setup failure; the exception may be null, so implementations cannot rely on a
     * cause.
     */
    fun onSetupGameFailed(e: Exception?)
    /**
     * Signals that setup ended, with result telling success from failure.
     */
    fun onSetupGameFinished(result: Boolean)
    fun onGameShared(result: Boolean, shareCode: String?, shareUrl: String?, shareContent: String?)
    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean


    /**
     * These overrides restate IBaseListView members without bodies, so they stay abstract for
     * implementers.
     */
    override fun isEmpty(): Boolean

    override fun notifyDataSetChanged()

    override fun isVisibleToUser(): Boolean

    override fun registerLifeCycle(iLifeCycle: ILifeCycle?)

    override fun unRegisterLifeCycle(iLifeCycle: ILifeCycle?)

    override fun startRefresh(refreshMode: RefreshMode?, refreshOrigin: RefreshOrigin?)

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver)

    fun getActivity(): Activity?

    fun startRefresh(refreshMode: RefreshMode?)

    fun finishRefreshOnly(invokeByManual: RefreshMode?)

    fun endEmptyRefresh(size: Int)

    fun endRefresh(data: List<*>?): Boolean

    fun endRefresh(data: List<*>?, mode: RefreshMode?): Boolean

    fun errorRefresh(code: Int)

    fun errorRefresh(text: String?, mode: RefreshMode?)

    fun errorRefresh(
        @DrawableRes iconResId: Int,
        textResId: Int,
        mode: RefreshMode?
    )

    /**
     * Takes a nullable item; insertAndNotify needs a non-null one.
     */
    fun insert(item: LineItem<*, *>?, index: Int)

    fun insertAndNotify(item: LineItem<*, *>, index: Int)

    fun removeAndNotify(index: Int)

    fun removeAndNotify(item: LineItem<*, *>?)

}
