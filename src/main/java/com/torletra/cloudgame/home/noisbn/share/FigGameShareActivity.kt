/*
 * Hosts the game-sharing screen. On first creation it reads the game package and list position
 * from the launching intent, passes them to a new FigGameShareFragment as arguments and adds that
 * fragment to the content container.
 */
package com.torletra.cloudgame.home.noisbn.share

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.home.R

@Route(path = "figshare/share_game_page")
class FigGameShareActivity : FigGamingBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_share_activity)
        setTranslucentStatus()
        // This runs only on first creation. After recreation the fragment manager restores the
        // earlier fragment, so adding one here again would stack a second copy.
        if (savedInstanceState == null) {
            val shareGame = intent.getStringExtra("share_game")
            val pagePos = intent.getIntExtra("share_game_list", 0)
            val shareFragment = FigGameShareFragment()
            val bundle = Bundle()
            bundle.putString(FigGameShareFragment.GAME_PACKAGE, shareGame)
            bundle.putInt(FigGameShareFragment.GAME_PAGE, pagePos)
            shareFragment.arguments = bundle

            supportFragmentManager.beginTransaction()
                    .add(R.id.fig_share_fragment_content, shareFragment, "FigShareFragment")
                    .commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
