/*
 * Shows the recommended game list inside a parent recommend fragment, building on the shared
 * game-list fragment. Before the base list setup runs, it installs a vertical layout manager and
 * an item decoration. It paints the status shadow white and starts in the at-top look. When the
 * first item's top crosses zero, it toggles that shadow and tells a parent FigRecommendFragment
 * whether the list is at its top. A login change reloads the whole list.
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
import com.torletra.cloudgame.home.game.ILightThemeStatusBarColorListener
import com.dornezo.kkk.listframe.RefreshListener

class FigRecommendGameListFragment : FigGameListFragment(), ILightThemeStatusBarColorListener {

    override fun resetColor() {
    }

    /**
     * Holds the last at-top state that was applied. It stays null until the first top change, so
     * that first change is never skipped.
     */
    private var mLastAtTop: Boolean? = null

    /**
     * At the top the shadow is gone and fully transparent. Anywhere else it is visible at full
     * alpha.
     */
    private fun updateTopPageBackground(atTop: Boolean) {
        mStatusShadow?.visibility = if (atTop) View.GONE else View.VISIBLE
        mStatusShadow?.alpha = if (atTop) 0f else 1f
    }

    override fun onColorChange(whiteColor: Boolean) {

    }

    override fun initRecycleView() {
        if (mListView != null) {
            val layoutManager = ControlSpeedLayoutManager(activity, RecyclerView.VERTICAL, false, 3)
            mListView!!.setLayoutManager(layoutManager)

            // The dp3 dimension is read in pixels as a Float. Both values go to
            // FigGameListItemDecoration.
            val spacingSw = DSBaseApp.application.resources.getDimension(R.dimen.dp3)
            val spanCount = DSBaseApp.application.resources.getDimension(R.dimen.dp2).toInt()
            mListView!!.addItemDecoration(
                FigGameListItemDecoration(
                    spacingSw,
                    spanCount
                )
            )
            // The base setup runs only after the layout manager and decoration are attached. If
            // mListView is null, the base setup is skipped entirely.
            super.initRecycleView()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mStatusShadow?.setBackgroundResource(R.color.white)
        mTopStatusShadow?.visibility = View.GONE
        // This sets the look without touching mLastAtTop. A later top of 0 still re-applies it and
        // notifies the parent.
        updateTopPageBackground(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onFirstViewTopChange(top: Int) {
        super.onFirstViewTopChange(top)
        // With top -12, atTop is false, the shadow shows and the parent is told. A following top
        // of -30 gives the same state and returns early.
        val atTop = top >= 0
        if (mLastAtTop == atTop) {
            return
        }
        mLastAtTop = atTop
        updateTopPageBackground(atTop)
        (parentFragment as? FigRecommendFragment)?.onRecommendChildTopChanged(atTop)
    }

    override fun onLoginStatusChanged() {
        super.onLoginStatusChanged()
        refresh(RefreshListener.RefreshMode.REPLACE_ALL)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
