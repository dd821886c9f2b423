/*
 * Shows games for one category as a tag-filtered list built on the shared game-list fragment.
 * refresh turns mCategory into a single filter for the presenter's library fetch, and
 * initRecycleView adds a top-item decoration before the base list setup.
 */
package com.torletra.cloudgame.home.tag

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.FigGameListFragment
import com.torletra.cloudgame.home.game.IFigGameListFragment
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.subject.FigTopGameItemDecoration
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameClassifiedGameLibTagFilter
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

@Route(name = "标签游戏列表", path = "/fig/tag_game")
class FigTagGameFragment : FigGameListFragment(), IFigGameListFragment {
    /**
     * Changes in the first visible item's top position are ignored here.
     */
    override fun onFirstViewTopChange(top: Int) {

    }

    override fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
        super.onDataArrived(data, refresh, hasMore)
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode) {
        KLog.infoFormatted("FigTagGameFragment", "refresh=%s", refreshMode)
        val tags = ArrayList<CloudGameClassifiedGameLibTagFilter>()
        val values = ArrayList<Int>()
        ListEx.add(values, mCategory)

        // The filter is built from the number 1 and a list holding only mCategory. The final flag
        // passes false only for REPLACE_ALL and true for every other mode, and the cast throws
        // ClassCastException if the presenter is another type.
        ListEx.add(tags, CloudGameClassifiedGameLibTagFilter(1, values))
        (mPresenter as FigGameListPresenter<*>).fetchLibraryGameList(0, tags, 0, refreshMode != RefreshListener.RefreshMode.REPLACE_ALL)

    }
    /**
     * When mListView is null, both the decoration and the base setup are skipped.
     */
    override fun initRecycleView() {mListView?.run {
        this.addItemDecoration(FigTopGameItemDecoration(true, DSBaseApp.application.resources.getDimension(R.dimen.dp0_half), 0, DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp94)))

        super.initRecycleView()
    }
    }
}
