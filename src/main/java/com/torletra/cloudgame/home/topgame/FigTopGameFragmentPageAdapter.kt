/*
 * Builds the top-game tabs in the order all, PC, mobile and pre-release, each bound to a list
 * fragment class, and swaps negative module ids for the pre-release vote helper's id.
 */
package com.torletra.cloudgame.home.topgame

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.filter.FigMobileFilter
import com.torletra.cloudgame.home.game.GameFragmentPageAdapter
import com.torletra.cloudgame.home.game.category.GameCategoryTab
import com.torletra.cloudgame.home.game.module.FigPreReleaseGameVoteHelper

class FigTopGameFragmentPageAdapter(fm: FragmentManager, context: Context) :
    GameFragmentPageAdapter(fm, context) {

    override fun getModuleId(position: Int): Int {
        val moduleId = super.getModuleId(position)
        // a negative id falls back to the pre-release vote module
        return if (moduleId < 0) {
            FigPreReleaseGameVoteHelper.getModuleId()
        } else {
            moduleId
        }
    }

    override fun initPage() {
        mCategories.add(GameCategoryTab(0,
                R.string.top_game_all,
                0,
                FigTopAllGameListFragment::class.java))
        mCategories.add(GameCategoryTab(1,
                R.string.top_game_pc,
                0,
                FigTopPCGameListFragment::class.java))
        // When the filter applies, the mobile tab is left out, which leaves three tabs with
        // pre-release at index 2.
        if (!FigMobileFilter.isNeedFilter()) {
            mCategories.add(newFilterTab())
        }
        // Id -1 sets this tab apart from the non-negative ids 0 to 2 of the other tabs.
        mCategories.add(GameCategoryTab(-1,
                R.string.top_pre_release_game,
                0,
                FigPreReleaseGameListFragment::class.java))
    }

    override fun newFilterTab(): GameCategoryTab {
        return GameCategoryTab(2,
                R.string.top_game_mobile,
                0,
                FigTopMobileGameListFragment::class.java)
    }

    /**
     * Id 2 and index 2 match the mobile tab's id and its slot right after the all and PC tabs.
     */
    override fun getFilterTabId(): Int {
        return 2
    }

    override fun getFilterTabIndex(): Int {
        return 2
    }
}
