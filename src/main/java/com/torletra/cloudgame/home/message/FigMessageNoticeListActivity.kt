/*
 * Hosts the message notice list screen. It reads game_id and comment_id from the launching intent
 * and places one FigMessageNoticeListFragment carrying them into the notice container. onCreate
 * sets the layout, looks up views, parses the intent and shows the fragment, in that order,
 * because showFragment reads the ids parsed just before it. Both the back button and the system
 * back press only finish the activity.
 */
package com.torletra.cloudgame.home.message

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.home.R

@Route(path = "/figmessagelist/messagenoticelist")
class FigMessageNoticeListActivity : FigBaseActivity() {
    private var mGameId: String? = null
    private var mCommentId: String? = null

    private var mRootView: ViewGroup? = null
    private var mBackView: View? = null
    private var mTitleView: TextView? = null

    private fun exit() {
        finish()
    }

    private fun initView() {
        mRootView = findViewById(R.id.layout_fig_homepage_root_view)

        mBackView = findViewById(R.id.back_btn)
        mBackView?.setOnClickListener {
            exit()
        }

        mTitleView = findViewById(R.id.tv_fig_homepage_message_notice_title)
    }

    /**
     * Either extra may be absent, which leaves its field null; the fragment then receives a null
     * string under that key.
     */
    private fun parseIntent() {
        val intent = intent
        mGameId = intent.getStringExtra("game_id")
        mCommentId = intent.getStringExtra("comment_id")
    }

    /**
     * A fragment already held by the fragment manager under this tag is reused instead of a second
     * one being added. Only a newly created fragment gets arguments, so a reused one keeps the ids
     * it was first given.
     */
    private fun showFragment() {
        var fragment: Fragment? = supportFragmentManager
            .findFragmentByTag("FigMessageNoticeListFragment")

        if (fragment == null) {
            fragment = FigMessageNoticeListFragment()
            val args = Bundle()
            args.putString("game_id", mGameId)
            args.putString("comment_id", mCommentId);
            fragment!!.arguments = args
        }

        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            ft.show(fragment)
        } else {
            ft.add(
                R.id.fig_message_notice_container, fragment,
                "FigMessageNoticeListFragment"
            )
        }
        // Commits synchronously and does not fail if state was already saved, so the fragment is
        // attached by the time onCreate returns.
        ft.commitNowAllowingStateLoss()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_message_notice_list_activity)

        setTranslucentStatus()
        initView()
        parseIntent()
        showFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Stores the new intent and re-reads the ids, but does not call showFragment, so an existing
     * fragment keeps the arguments it already has.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent);
        parseIntent()
    }

    override fun useImmersionMode(): Boolean {
        return false
    }
}
