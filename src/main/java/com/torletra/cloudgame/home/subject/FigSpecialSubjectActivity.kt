/*
 * Hosts one special-subject game list fragment under a translucent status bar. It passes the
 * module id and title from the launching intent as fragment arguments, and offsets a back button
 * below the status bar.
 */
package com.torletra.cloudgame.home.subject

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.home.R
import com.dornezo.system.SystemUiUtils

@Route(path = "/figsubject/specialsubject")
class FigSpecialSubjectActivity : FigGamingBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_special_subject_activity)

        setTranslucentStatus()

        showFragment()
        findViewById<View>(R.id.back_btn).apply {
            setOnClickListener { onBackPressed() }
            // The top margin equals the status bar height, so the button is not drawn under the
            // status bar; the cast requires the button's parent to be a FrameLayout.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply { topMargin = SystemUiUtils.getStatusBarHeight() }
        }
    }

    private fun showFragment() {
        // A fragment already found by tag, such as one restored by the fragment manager, is reused
        // instead of adding a second copy.
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag("FigSpecialSubjectFragment")
        if (fragment == null) {
            fragment = FigSpecialSubjectFragment().apply {
                arguments = Bundle().apply {
                    // A missing module_id becomes category 0, and module_title is stored under
                    // both the toolbar key and its own key.
                    putInt("category_id", intent.getIntExtra("module_id", 0))
                    putString(FigSpecialSubjectFragment.TOOLBAR_TITLE, intent.getStringExtra("module_title"))
                    putString("module_title", intent.getStringExtra("module_title"))
                }
            }
        }
        // The transaction runs synchronously and does not throw if state has already been saved.
        supportFragmentManager.beginTransaction().apply {
            if (fragment!!.isAdded) {
                show(fragment)
            } else {
                add(R.id.fig_special_subject_container, fragment, "FigSpecialSubjectFragment")
            }
        }.commitNowAllowingStateLoss()
    }

    override fun useImmersionMode(): Boolean {
        return false
    }
}
