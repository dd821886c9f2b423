/*
 * Shows a game-choosing fragment inside an activity opened through the
 * "/feed/feed_choose_game_url" route, with a back button that closes the activity.
 */
package com.torletra.cloudgame.home.circle

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.circle.choose.view.FigChooseGameFragment

@Route(path = "/feed/feed_choose_game_url")
class FigFeedChooseGameActivity : FigGamingBaseActivity(), View.OnClickListener {

    private var mIvBack: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_choose_game)
        mIvBack = findViewById(R.id.iv_back)
        // The activity is its own click listener, so the back click goes to onClick below.
        mIvBack?.setOnClickListener(this)
        initChooseGameFragment()
    }

    /**
     * 初始游戏选择界面的fragment
     */
    private fun initChooseGameFragment() {
        // The fragment is added only when none with the tag exists yet, e.g. after recreation.
        if (supportFragmentManager.findFragmentByTag("FigChooseGameFragment") != null) return
        val chooseGameFragment = FigChooseGameFragment()
        // The commit is allowed to lose state, so it does not throw if it runs after the activity
        // state has been saved, but the add may then be dropped.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fig_choose_game_fragment_content,
                chooseGameFragment,
                "FigChooseGameFragment"
            ).commitAllowingStateLoss()
    }

    override fun onClick(v: View) {
        // Views are matched by reference, so only the exact back ImageView finishes the activity.
        when (v) {
            mIvBack -> {
                finish()
            }
        }
    }

    companion object {
        private const val TAG = "FigFeedChooseGameActivity"
    }
}
