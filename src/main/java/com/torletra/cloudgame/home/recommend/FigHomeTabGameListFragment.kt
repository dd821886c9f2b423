/*
 * Shows one home tab's game list. onCreate reads the tab id from the HOME_TAB_ID argument, and
 * every refresh passes that id to the presenter. The list is padded below the status bar and
 * header, the status shadow is made white and opaque, and the top shadow is hidden. A REPLACE_ALL
 * refresh runs when the view is created and again after the login status changes, and a
 * FigRecommendFragment parent is told each time.
 */
package com.torletra.cloudgame.home.recommend

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.FigGameListFragment
import com.torletra.cloudgame.home.game.FigGameListItemDecoration
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.system.SystemUiUtils

class FigHomeTabGameListFragment : FigGameListFragment() {
    /**
     * Stays 0 when there are no arguments or the key is missing, because Bundle.getInt returns 0
     * for an absent key.
     */
    private var mHomeTabId: Int = 0

    override fun initRecycleView() {
        // When the list view is missing, the parent's initRecycleView is skipped as well.
        if (mListView != null) {
            val layoutManager = ControlSpeedLayoutManager(activity, RecyclerView.VERTICAL, false, 3)
            mListView.layoutManager = layoutManager
            // With clipToPadding off, items scroll under the top padding instead of being cut off
            // at its edge.
            mListView.clipToPadding = false
            // leave room for the status bar and the 44dp header above the list
            mListView.setPadding(0, SystemUiUtils.getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.dp44), 0, 0)
            val r = DSBaseApp.application.resources
            val itemDecoration = FigGameListItemDecoration(
                    r.getDimension(R.dimen.dp8),
                    r.getDimension(R.dimen.dp2).toInt()
            )
            mListView.addItemDecoration(itemDecoration)
            super.initRecycleView()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mStatusShadow?.setBackgroundResource(R.color.white)
        mStatusShadow?.visibility = View.VISIBLE
        mStatusShadow?.alpha = 1f
        mTopStatusShadow?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        mHomeTabId = bundle?.getInt(HOME_TAB_ID) ?: 0
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode) {
        // refreshMode is ignored, so every mode triggers the same fetch for mHomeTabId.
        mPresenter.fetchHomeTabGameList(mHomeTabId)
    }

    override fun onFirstViewTopChange(top: Int) {
        super.onFirstViewTopChange(top)
        (parentFragment as? FigRecommendFragment)?.onServerChildVisible()
    }

    override fun onLoginStatusChanged() {
        super.onLoginStatusChanged()
        refresh(RefreshListener.RefreshMode.REPLACE_ALL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? FigRecommendFragment)?.onServerChildVisible()
        refresh(RefreshListener.RefreshMode.REPLACE_ALL)
    }

    companion object {
        const val HOME_TAB_ID = "home_tab_id"
    }

}
