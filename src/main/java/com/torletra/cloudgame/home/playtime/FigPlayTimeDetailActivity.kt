/*
 * Hosts the play-time detail screen. onCreate inflates the layout, applies a translucent status
 * bar and places one FigPlayTimeDetailFragment in the content container. The back button delegates
 * to onBackPressed.
 */
package com.torletra.cloudgame.home.playtime

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.home.R

@Route(path = "/playdetail/")
class FigPlayTimeDetailActivity : FigGamingBaseActivity() {

    /**
     * Looks the fragment up by TAG first, so a fragment the FragmentManager restored after
     * recreation is reused and a second copy is never stacked in the same container.
     */
    private fun showFragment() {
        var playTimeDetailFragment = supportFragmentManager.findFragmentByTag(FigPlayTimeDetailFragment.TAG)
        if (playTimeDetailFragment == null) {
            playTimeDetailFragment = FigPlayTimeDetailFragment()
        }

        val ft = supportFragmentManager.beginTransaction()
        if (playTimeDetailFragment.isAdded) {
            ft.show(playTimeDetailFragment)
        } else {
            ft.add(
                R.id.fig_play_time_detail_content_layout,
                playTimeDetailFragment,
                FigPlayTimeDetailFragment.TAG
            )
        }
        // Runs the transaction synchronously, so the fragment is attached before onCreate returns,
        // and it does not throw if the activity state was already saved.
        ft.commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_play_time_detail_layout)

        setTranslucentStatus()

        // Must come after setContentView, because the add targets
        // fig_play_time_detail_content_layout, which only exists once this layout is inflated.
        showFragment()

        findViewById<View>(R.id.back_btn).setOnClickListener {
            onBackPressed()
        }

    }
}
