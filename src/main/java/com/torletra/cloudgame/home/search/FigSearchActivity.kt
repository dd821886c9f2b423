/*
 * Hosts the search screen: it reads the "keyword" and "hint_search" intent extras and passes them
 * as arguments to a FigSearchFragment added under a fixed tag, then uses that same tag on back
 * presses so the fragment can handle the press first.
 */
package com.torletra.cloudgame.home.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.home.R
import com.dornezo.system.SystemUiUtils

@Route(path = "/figsearch/search")
class FigSearchActivity : FigGamingBaseActivity() {
    override fun useImmersionMode(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_search_activity)
        setTranslucentStatus()
        val searchFragmentContent: View = findViewById(R.id.fig_search_fragment_content)
        // The translucent status bar lets content draw beneath it, so the top padding equal to the
        // status bar height pushes the fragment below it.
        searchFragmentContent.setPadding(0, SystemUiUtils.getStatusBarHeight(), 0, 0)
        // On recreation the fragment manager restores the tagged fragment itself, so adding it
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            val keyWord = intent.getStringExtra("keyword")
            val hintSearch = intent.getStringExtra("hint_search")
            val fragment: Fragment = FigSearchFragment()
            val bundle = Bundle()
            bundle.putString(FigSearchFragment.KEY_WORD, keyWord)
            bundle.putString(FigSearchFragment.HINT_SEARCH, hintSearch)
            fragment.arguments = bundle
            // This tag must match the lookup in onBackPressed.
            supportFragmentManager.beginTransaction()
                .add(R.id.fig_search_fragment_content, fragment, "FigSearchFragment").
                commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("FigSearchFragment")
        if (fragment is FigSearchFragment) {
            // A true result means the fragment consumed the press, so the activity stays open.
            if (fragment.onBackPress()) {
                return
            }
        }
        super.onBackPressed()
    }
}
