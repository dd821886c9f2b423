/*
 * Declares what a presenter may ask of the list screen built on IBaseListView. The screen is asked
 * to toggle a selection view, take paged LineItem data, apply or pick a sort type, show an edit
 * popup for one game package, share games and open the game library at a tab. It also restates the
 * base list operations for refreshing, error display and item insertion or removal. Implementers
 * must supply all of these, since the restated overrides stay abstract.
 */
package com.torletra.cloudgame.home.noisbn.view

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.home.noisbn.module.DialogClickCallBack
import com.torletra.cloudgame.home.noisbn.module.SortType
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.ILifeCycle
import com.dornezo.kkk.listframe.RefreshListener.RefreshMode
import com.dornezo.kkk.listframe.RefreshListener.RefreshOrigin
import com.dornezo.kkk.listframe.component.LineItem

interface IFigNoISBNFragment : IBaseListView {

    fun showSelectView()
    fun hideSelectView()

    /**
     * Reports a selection change for the row at position; isSelect is the new state.
     */
    fun onItemSelected(isSelect: Boolean, position: Int)
    fun getDataSource(): List<*>

    /**
     * Both data and page are nullable, so implementations must handle a delivery with no list and
     * no page number; refresh and hasMore come with each delivery.
     */
    fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean, page: Int?)

    /**
     * Applies a sort type; the callback may be null, so a caller can set the sort without
     * listening for dialog clicks.
     */
    fun onSetSortType(sortType: SortType, clickCallBack: DialogClickCallBack?)

    fun setEnableRefresh(enableRefresh: Boolean)

    /**
     * 显示编辑弹窗
     * @param xOffset X偏移量
     * @param yOffset Y偏移量
     * @param position 条目位置
     * @param gamePackage 编辑按钮所属游戏包名
     */
    fun showEditPopupWindow(xOffset: Int, yOffset: Int, position: Int, gamePackage: String)
    /**
     * Takes the same pair as onSetSortType in reverse order, with the current sort type passed for
     * the dialog to show.
     */
    fun onShowSortTypeDialog(clickCallBack: DialogClickCallBack?, sortType: SortType)
    fun showShareAlert()
    fun onGameShared(result: Boolean, shareCode: String?, shareUrl: String?, shareContent: String?)
    fun gotoGameLibrary(tabIndex: Int)
    /**
     * Gets the SmartRefresh RefreshLayout and answers with a Boolean that the refresh layout's
     * caller acts on.
     */
    fun onTwoLevel(refreshLayout: RefreshLayout): Boolean

    /**
     * The overrides below restate IBaseListView members without bodies, so they stay abstract
     * here.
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

    /**
     * The overloads differ only by an explicit RefreshMode; both return a Boolean outcome.
     */
    fun endRefresh(data: List<*>?): Boolean

    fun endRefresh(data: List<*>?, mode: RefreshMode?): Boolean

    fun errorRefresh(code: Int)

    fun errorRefresh(text: String?, mode: RefreshMode?)

    /**
     * The icon must be a drawable resource, and textResId is a resource id rather than literal
     * text.
     */
    fun errorRefresh(
        @DrawableRes iconResId: Int,
        textResId: Int,
        mode: RefreshMode?
    )

    /**
     * Takes a nullable item and, unlike insertAndNotify, does not say it notifies the adapter.
     */
    fun insert(item: LineItem<*, *>?, index: Int)

    fun insertAndNotify(item: LineItem<*, *>, index: Int)

    fun removeAndNotify(index: Int)

    /**
     * Removes by item identity rather than index; the item may be null.
     */
    fun removeAndNotify(item: LineItem<*, *>?)

}
