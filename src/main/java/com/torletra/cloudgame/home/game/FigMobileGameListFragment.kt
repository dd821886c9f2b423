/*
 * Sets up the mobile game list with a vertical layout manager and a spacing decoration before the
 * base class's list setup runs, and answers status-bar color callbacks with no action.
 */
package com.torletra.cloudgame.home.game

import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.home.R

class FigMobileGameListFragment : FigGameListFragment(), ILightThemeStatusBarColorListener {

    override fun initRecycleView() {
        // When the list view is absent, none of the setup runs, including the base
        // initRecycleView.
        if (mListView == null) {
            return
        }

        mListView.layoutManager = ControlSpeedLayoutManager(activity, RecyclerView.VERTICAL, false, 3)
        mListView.addItemDecoration(
            FigGameListItemDecoration(
                DSBaseApp.application.resources.getDimension(R.dimen.dp30),
                DSBaseApp.application.resources.getDimension(R.dimen.dp8).toInt()
            )
        )

        // Runs last, so the base setup finds the layout manager and decoration already attached.
        super.initRecycleView()
    }

    override fun onColorChange(whiteColor: Boolean) {
    }

    override fun resetColor() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
