/*
 * Hosts a single FigGameDetailCommentFragment for one comment thread and can be opened by its
 * router path. onCreate binds the back button and title, then copies the game, comment and reply
 * IDs and the show_reply flag from the intent into fields. showFragment then hands those fields to
 * the fragment as arguments, so parseIntent has to run before it. Back presses and the back button
 * both go through exit, which finishes the activity.
 */
package com.torletra.cloudgame.gamedetail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.gamedetail.impl.R

@Route(path = "/figgamecommentdetail/gamecommentdetail")
class FigGameCommentDetailActivity : FigBaseActivity() {
    private var mRootView: ViewGroup? = null
    private var mBackView: View? = null
    private var mTitleView: TextView? = null
    private var mGameId: String? = null
    private var mCommentId: String? = null
    private var mCommenReplytId: String? = null
    private var mShowReply = false

    private fun exit()  {
        finish()
    }

    private fun initView() {
        mRootView = findViewById<ViewGroup>(R.id.game_detail)
        mBackView = findViewById<View>(R.id.back_btn)
        mBackView?.setOnClickListener {
            exit()
        }

        mTitleView = findViewById<TextView>(R.id.tv_fig_game_detail_comment_title)
    }

    private fun parseIntent() {
        mGameId = intent.getStringExtra("game_id")
        mCommentId = intent.getStringExtra("comment_id")
        mCommenReplytId= intent.getStringExtra("comment_reply_id")
        mShowReply = intent.getBooleanExtra("show_reply", false)
    }

    private fun showFragment() {
        // The tag lookup reuses a fragment that the manager already holds, such as one restored
        // after recreation, instead of adding a duplicate. Only a newly built fragment gets
        // arguments from the current fields.
        var fragment = supportFragmentManager.findFragmentByTag("FigGameDetailCommentFragment")
        if (fragment == null) {
            fragment = FigGameDetailCommentFragment().apply {
                arguments = Bundle().apply {
                    putString("game_id", mGameId)
                    putString("comment_id", mCommentId)
                    putString("comment_reply_id", mCommenReplytId)
                    putBoolean("show_reply", mShowReply)
                }
            }
        }
        supportFragmentManager.beginTransaction().run {
            // A reused fragment is only shown. A new one is added to the container under the same
            // tag that the lookup above uses.
            if (fragment!!.isAdded) {
                show(fragment!!)
            } else {
                add(R.id.fig_game_detail_container, fragment!!, "FigGameDetailCommentFragment")
            }
            // Commits at once and still works after state is saved, so the fragment is attached
            // before onCreate returns.
            commitNowAllowingStateLoss()
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_game_detail_comment_activity)
        setTranslucentStatus()
        initView()
        parseIntent()
        showFragment()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads see the new extras. parseIntent then
        // overwrites every field: missing strings become null and show_reply falls back to false.
        setIntent(intent)
        parseIntent()
    }
}
