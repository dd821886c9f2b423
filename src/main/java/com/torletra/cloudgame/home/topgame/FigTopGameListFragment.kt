/*
 * Base list fragment for the top-game tabs. refresh asks the presenter for the top list of
 * mCategory. initRecycleView sets a linear layout and an item decoration before the base setup
 * runs. onDataArrived takes the Top3 picture URL from the first item and hands it, with mCategory,
 * to the parent FigTopGameFragment.
 */
package com.torletra.cloudgame.home.topgame

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigPreReleaseTop3Component
import com.torletra.cloudgame.home.component.FigTop3GameComponent
import com.torletra.cloudgame.home.game.FigGameListFragment
import com.torletra.cloudgame.home.game.IFigGameListFragment
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.game.presenter.IFigGameListPresenter
import com.torletra.cloudgame.home.subject.FigTopGameItemDecoration
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem

open class FigTopGameListFragment : FigGameListFragment(), IFigGameListFragment {
    override fun refresh(refreshMode: RefreshListener.RefreshMode) {
        KLog.infoFormatted("FigTopGameFragment", "refresh=%s", refreshMode)
        // Both report hooks of this callback do nothing for these lists.
        mPresenter.fetchTopGameNewList(mCategory, object : IFigGameListPresenter.OnListItemAction {
            override fun reportGotoDetail(gameId: String, gameName: String, isMobile: Boolean) {
            }

            override fun reportStartGame(gameId: String, gameName: String, isMobile: Boolean) {
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initRecycleView() {
        // When mListView is null, the method returns without running the base setup.
        mListView?.apply {
            val linearLayoutManager = LinearLayoutManager(activity)
            layoutManager = linearLayoutManager
            addItemDecoration(FigTopGameItemDecoration(
                false,
                DSBaseApp.application.resources.getDimension(R.dimen.dp0_half),
                DSBaseApp.application.resources.getDimension(R.dimen.dp20).toInt(),
                DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp113)))
        } ?: return

        // Runs only after the layout manager and decoration are set on the list.
        super.initRecycleView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mHeader?.setBackgroundResource(R.color.transparent)
    }

    override fun onDataArrived(data: MutableList<LineItem<*, *>>?, isRefresh: Boolean, hasMore: Boolean) {
        super.onDataArrived(data, isRefresh, hasMore)
        data?.apply {
            // Only the first item is checked. Null or empty data, or a null view object, returns
            // without notifying the parent.
            val vo = this.firstOrNull()?.viewObjectCopy ?: return
            // Stays null for any other first-item type, and that null is still passed on and
            // cached by the parent.
            var gamePicUrl: String? = null
            if (vo is FigTop3GameComponent.ViewObject) {
                // The cast gives access to parseGamePicBundle, and both Top3 kinds read the URL
                // from their extras the same way.
                @Suppress("UNCHECKED_CAST")
                gamePicUrl = (mPresenter as FigGameListPresenter<IFigGameListFragment>)
                    .parseGamePicBundle(vo.extras)
            } else if (vo is FigPreReleaseTop3Component.ViewObject) {
                @Suppress("UNCHECKED_CAST")
                gamePicUrl = (mPresenter as FigGameListPresenter<IFigGameListFragment>)
                    .parseGamePicBundle(vo.extras)
            }
            (parentFragment as? FigTopGameFragment)?.loadGameImage(mCategory, gamePicUrl)
        }
    }

    override fun onFirstViewTopChange(top: Int) {
    }
}
