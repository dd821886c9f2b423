/*
 * Extends the shared game list fragment for one special subject. It sets a linear layout with
 * spacing decoration, and sizes a title toolbar to cover the status bar. It fades and slides that
 * toolbar in as the first list item scrolls up, and loads the list through the presenter's
 * special-subject request.
 */
package com.torletra.cloudgame.home.subject

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.FigGameListFragment
import com.torletra.cloudgame.home.game.FigGameListItemDecoration
import com.torletra.cloudgame.home.game.presenter.IFigGameListPresenter
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.system.SystemUiUtils

class FigSpecialSubjectFragment : FigGameListFragment() {

    private var mToolbar: TextView? = null

    companion object {
        val TOOLBAR_TITLE = "toolbar_title"
    }

    /**
     * The layout manager and decoration are set before the base setup runs; nothing happens if the
     * list view is null.
     */
    override fun initRecycleView() {
        if (mListView == null) {
            return
        }
        val layoutManager = LinearLayoutManager(activity)
        mListView.layoutManager = layoutManager
        mListView.addItemDecoration(
                FigGameListItemDecoration(
                        DSBaseApp.application.resources.getDimension(R.dimen.dp32),
                        DSBaseApp.application.resources.getDimension(R.dimen.dp8).toInt()
                )
        )
        super.initRecycleView()
    }

    override fun initView(view: View) {
        super.initView(view)
        mToolbar = view.findViewById(R.id.fig_shadow_toolbar)
        // The fallback title is used when the argument is absent or null, for example when the
        // intent had no module_title.
        mToolbar?.text = arguments?.getString(TOOLBAR_TITLE, "未知")
        val lp = mToolbar?.layoutParams
        // The height is the status bar plus 44dp, and the top padding equals the status bar
        // height, so the title text sits in the 44dp band below the status bar.
        lp?.height = SystemUiUtils.getStatusBarHeight() + DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp44)
        mToolbar?.layoutParams = lp
        mToolbar?.setPadding(0,SystemUiUtils.getStatusBarHeight(),0,0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDataArrived(data: MutableList<LineItem<*, *>>?, nextPageCome: Boolean, hasMore: Boolean) {
        super.onDataArrived(data, nextPageCome, hasMore)
    }

    /**
     * Both thresholds are negative offsets. The toolbar stays hidden while top is above -300dp,
     * starts showing at -300dp and is fully opaque from -360dp down.
     */
    var MIN_SCROLL_TOOLBAR_SHOW = 0 - DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp300)
    var MAX_SCROLL_TOOLBAR_SHOW = 0 - DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp360)

    override fun onFirstViewTopChange(top: Int) {
        if (top > MIN_SCROLL_TOOLBAR_SHOW) {
            mToolbar?.visibility = View.GONE
        } else {
            mToolbar?.apply {
                visibility = View.VISIBLE
                // With density 1, MIN is -300 and MAX is -360. A top of -330 gives (-300 + 330) /
                // 60 = 0.5 alpha and a translationY of minus half the toolbar height; results
                // outside the range are clamped to 0 or 1.
                var currentAlpha = (MIN_SCROLL_TOOLBAR_SHOW - top.toFloat()) / (MIN_SCROLL_TOOLBAR_SHOW - MAX_SCROLL_TOOLBAR_SHOW)
                if(currentAlpha > 1F) currentAlpha = 1F
                else if (currentAlpha < 0F) currentAlpha = 0F
                mToolbar?.alpha = currentAlpha
                mToolbar?.translationY = -mToolbar!!.height * (1 - currentAlpha)
            }
        }
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode) {
        KLog.infoFormatted("FigSpecialSubjectFragment", "refresh=%s", refreshMode)
        // The boolean passed is false only for REPLACE_ALL and true for every other refresh mode.
        mPresenter.fetchSpecialSubjectGameList(mCategory, refreshMode != RefreshListener.RefreshMode.REPLACE_ALL, object : IFigGameListPresenter.OnListItemAction {
            override fun reportGotoDetail(gameId: String, gameName: String, isMobile: Boolean) {
            }

            override fun reportStartGame(gameId: String, gameName: String, isMobile: Boolean) {
            }

        })
    }
}
