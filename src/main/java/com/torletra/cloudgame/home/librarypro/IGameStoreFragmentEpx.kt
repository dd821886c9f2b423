/*
 * Adds to the game-list view contract for the library screen: four inherited callbacks get empty
 * defaults, and new members edit and read the filter strip, restart loading and expose the sort
 * type.
 */
package com.torletra.cloudgame.home.librarypro

import com.torletra.cloudgame.home.game.IFigGameListFragment
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.YYT.CloudGameNoticeInfo
import com.dornezo.kkk.listframe.component.LineItem

interface IGameStoreFragmentEpx: IFigGameListFragment {

    override fun onAnnouncementArrived(info: CloudGameNoticeInfo?) = Unit

    override fun onResourceBannerArrived(data: ArrayList<CloudGameBannerResourceItem>?) = Unit

    override fun gotoGameLibrary(tabIndex: Int) = Unit

    override fun scrollToPosition(position: Int) = Unit

    /**
     * Called when the chosen filters change; the fragment reloads the whole list.
     */
    fun onSelectItemsChange()

    fun addFilterItem(item: LineItem<*, *>, position:Int)

    fun deleteFilterItem(position: Int)

    fun removeAll()

    fun getSelectDataSource(): MutableList<LineItem<*, *>>?

    fun getSortType(): Int
}
