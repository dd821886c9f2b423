/*
 * Hosts the reward list screen on the /dsinvite/reward_list route. onCreate inflates the layout,
 * sets a translucent status bar and wires the back button before it attaches
 * DSTaskRewardListFragment to its container, so the container exists when the fragment is added.
 * The back button and the system back key both go through exit(), which only finishes the
 * activity.
 */
package com.torletra.cloudgame.home.host.task

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.home.R

@Route(path = "/dsinvite/reward_list")
class DSTaskRewardListActivity : FigBaseActivity() {
    private var mRootView: ViewGroup? = null
    private var mBackView: View? = null
    private var mTitleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_task_reward_list_activity)
        setTranslucentStatus()
        initView()
        showFragment()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only updates what getIntent() returns; the fragment is not re-shown or rebuilt for the
        // new intent.
        setIntent(intent)
    }

    private fun initView() {
        mRootView = findViewById(R.id.layout_fig_homepage_root_view)
        mBackView = findViewById<View?>(R.id.back_btn).apply {
            this?.setOnClickListener(View.OnClickListener { exit() })
        }
        mTitleView = findViewById(R.id.ds_task_reward_title_tv)
    }

    private fun showFragment() {
        // Reuses a fragment already registered under TAG, as after recreation, so a second copy is
        // not added; a new one gets empty arguments.
        val fragment = supportFragmentManager.findFragmentByTag(DSTaskRewardListFragment.TAG)
            ?: DSTaskRewardListFragment().apply {
                arguments = Bundle()
            }

        // commitNowAllowingStateLoss attaches the fragment synchronously and does not throw if
        // state was already saved.
        supportFragmentManager.beginTransaction().apply {
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.ds_task_reward_container, fragment, DSTaskRewardListFragment.TAG)
            }
        }.commitNowAllowingStateLoss()
    }

    override fun useImmersionMode(): Boolean {
        return false
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        exit()
    }

    private fun exit(){
        finish()
    }
}
