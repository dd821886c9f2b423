/*
 * Sets up the game-list RecyclerView as a vertical ControlSpeedLayoutManager list with a spacing
 * decoration built from the dp30 and dp8 dimensions. It then passes control to the parent list
 * setup.
 */
package com.torletra.cloudgame.home.game

import androidx.recyclerview.widget.LinearLayoutManager
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.home.R

class FigPCGameListFragment : FigGameListFragment(), ILightThemeStatusBarColorListener {
      override fun initRecycleView() {
      // When mListView is null, nothing runs, and that includes super.initRecycleView(). Otherwise
      // the layout manager and decoration are attached before the parent setup runs.
      if (mListView != null) {
          val layoutManager = ControlSpeedLayoutManager(activity, LinearLayoutManager.VERTICAL, false,
              3)
          mListView.layoutManager = layoutManager
          mListView.addItemDecoration(FigGameListItemDecoration(
              DSBaseApp.application.resources.getDimension(R.dimen.dp30),
              DSBaseApp.application.resources.getDimension(R.dimen.dp8).toInt()
          ))
          super.initRecycleView()
      }
  }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun resetColor() {
    }

       override fun onColorChange(whiteColor: Boolean) {
    }
}
