/*
 * Lists the home page tabs. Each tab pairs a string id, a title string resource and a selector
 * icon with the Fragment class that getFragment returns. getTab maps an id string back to a tab.
 */
package com.torletra.cloudgame.home.tab

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.cloudgame.FigCloudGameFragment
import com.torletra.cloudgame.home.host.HostFragment
import com.torletra.cloudgame.home.recommend.FigRecommendFragment
import com.torletra.cloudgame.home.together.TogetherHomeFragment

enum class HomePageTab(var tabId: String, @StringRes var titleRes: Int, @DrawableRes var iconRes: Int) : ITabId {
    GAME("homepage_tab_game", R.string.homepage_tab_home, R.drawable.homepage_tab_game_selector) {
        override fun getFragment(): Class<out Fragment> {
            return FigRecommendFragment::class.java
        }
    },
    MORE_GAME("homepage_tab_no_isbn", R.string.homepage_tab_no_isbn, R.drawable.homepage_tab_noisbn_selector) {
        override fun getFragment(): Class<out Fragment> {
            return FigCloudGameFragment::class.java
        }
    },
    TOGETHER("homepage_tab_together", R.string.homepage_tab_together, R.drawable.homepage_tab_together_selector) {
        override fun getFragment(): Class<out Fragment> {
            return TogetherHomeFragment::class.java
        }
    },
    HOST("homepage_tab_host", R.string.homepage_tab_host, R.drawable.homepage_tab_host_selector) {
        override fun getFragment(): Class<out Fragment> {
            return HostFragment::class.java
        }
    };


    /**
     * Matching is a case-sensitive prefix test, checked in declaration order, and the first match
     * wins. For example, "homepage_tab_game_2" yields GAME. Returns null when no tab id is a
     * prefix. This is an instance method, so callers need some tab to call it on.
     */
    fun getTab(id: String): HomePageTab? {
        for (tab in values()) {
            if (id.startsWith(tab.tabId, false)) {
                return tab
            }
        }
        return null
    }
}
