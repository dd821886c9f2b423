/*
 * Hosts the install-history list fragment under a back button. onCreate inflates the layout, wires
 * the back button, then adds or re-shows the fragment by tag. The back button and the system back
 * key both end the activity through exit.
 */
package com.torletra.cloudgame.home.installgame.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.home.R

@Route(path = "/dsinstallgame/list")
class InstallGameListActivity : FigBaseActivity() {
	private var mBackView: View? = null

	private fun exit() {
		finish()
	}

	private fun initView() {
		mBackView = findViewById<View>(R.id.back_btn)
		if (mBackView != null) {
			mBackView!!.setOnClickListener(View.OnClickListener { v: View? -> exit() })
		}
	}

	/**
	 * Looks the fragment up by tag first, so one the fragment manager restored after recreation is
	 * reused instead of duplicated; a new one gets an empty argument bundle.
	 */
	private fun showFragment() {
		val tag = "InstallGameListFragment"
		var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
		if (fragment == null) {
			fragment = InstallGameListFragment()
			val args = Bundle()
			fragment.setArguments(args)
		}
		val ft = supportFragmentManager.beginTransaction()
		if (fragment.isAdded) {
			ft.show(fragment)
		} else {
			ft.add(R.id.ds_install_game_container, fragment, tag)
		}
		// Commits synchronously and does not throw if the activity state was already saved.
		ft.commitNowAllowingStateLoss()
	}

	@SuppressLint("SourceLockedOrientationActivity")
	override fun onBackPressed() {
		exit()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.ds_install_game_list_activity)
		setTranslucentStatus()
		initView()
		showFragment()
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// Only replaces the stored intent so later getIntent calls see the newest launch; the
		// fragment is not rebuilt.
		setIntent(intent)
	}
}
