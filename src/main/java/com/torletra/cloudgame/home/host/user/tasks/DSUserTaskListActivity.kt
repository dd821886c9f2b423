/*
 * Hosts the task list screen. onCreate runs initView, which wires the back button and the
 * my-rewards link that routes to the reward list. It then calls showFragment, which places one
 * DSUserTaskListFragment in the container.
 */
package com.torletra.cloudgame.home.host.user.tasks

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.home.R

@Route(path = "/ds_tasks/task_list")
class DSUserTaskListActivity : FigBaseActivity() {

    private var mBackView: View? = null

    private var mTitleView: TextView? = null

    private var mMytaskView: TextView? = null

    private var mRootView: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_my_task_list_activity)
        setTranslucentStatus(false, false, true)
        initView()
        showFragment()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the stored intent changes; the fragment is not rebuilt for the new launch.
        setIntent(intent)
    }

    override fun useImmersionMode(): Boolean {
        return false
    }

    private fun exit() {
        finish()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        exit()
    }

    private fun initView() {
        mRootView = findViewById(R.id.layout_fig_homepage_root_view)
        mBackView = findViewById(R.id.back_btn)
        mBackView?.setOnClickListener {
            exit()
        }
        mTitleView = findViewById(R.id.ds_task_reward_title_tv)
        mMytaskView = findViewById(R.id.ds_task_my_reward_tv)
        mMytaskView?.setOnClickListener {
            ARouter.getInstance().build("/dsinvite/reward_list").navigation(this)
        }
    }

    private fun showFragment() {
        // Looking up by tag first reuses a fragment that the FragmentManager restored after
        // recreation, so a second copy is not added to the container.
        var taskListFragment = supportFragmentManager.findFragmentByTag("DSTaskUserListFragment")
        if (taskListFragment == null) {
            taskListFragment = DSUserTaskListFragment()
            taskListFragment.arguments = Bundle()
        }
        val transaction = supportFragmentManager.beginTransaction()
        // A fragment that is already added is just shown. A new one is added under the same tag
        // the lookup uses.
        if (taskListFragment.isAdded) {
            transaction.show(taskListFragment)
        } else {
            transaction.add(R.id.ds_task_reward_container, taskListFragment, "DSTaskUserListFragment")
        }
        // Commits synchronously so the fragment is attached before onCreate returns, and does not
        // throw if state was already saved.
        transaction.commitNowAllowingStateLoss()
    }
}
