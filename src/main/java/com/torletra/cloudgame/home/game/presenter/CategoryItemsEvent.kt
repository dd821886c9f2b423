/*
 * Switches the category tab of a category card when a title is clicked. Each title event keeps the
 * index that was selected when it was built. A click on any other position makes the presenter
 * rebuild the category items for that position into the shared line-item list, and then hands that
 * list to the fragment view to redraw. Clicking the already selected title only logs.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.CategoryCardModuleComponent
import com.torletra.cloudgame.home.component.CategoryCardTitleItemComponent
import com.torletra.cloudgame.home.game.IFigGameListFragment
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameTagInfoBase
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase
import com.dornezo.kkk.listframe.component.LineItem

class CategoryItemsEvent(
    private val selectIndex: Int,
    private val presenter: FigGameListPresenter<*>,
    private val categoryTitleList: ArrayList<CloudGameTagInfoBase>,
    private val contentItemMap: HashMap<CloudGameTagInfoBase, List<CloudGameViewCardGameSubModuleDataBase>>,
    private val categoryModuleViewObject: CategoryCardModuleComponent.ViewObject,
    private val list: List<LineItem>,
    private val item: LineItem
) : CategoryCardTitleItemComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        KLog.info("categoryList===", "click title position:$componentPosition")
        // The cast below requires mIBaseListView to be an IFigGameListFragment; any other view
        // type throws ClassCastException.
        if (selectIndex != componentPosition) {
            presenter.createCategoryItems(
                categoryTitleList,
                contentItemMap,
                componentPosition,
                categoryModuleViewObject,
                list,
                item
            )
            (presenter.mIBaseListView as IFigGameListFragment).onDataArrived(list, true, false)
        }
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }
}
