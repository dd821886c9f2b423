/*
 * Hosts a user's personal home page in FigPersonalHomePageFragment. The uid comes from the intent
 * and defaults to the signed-in user. Back and share buttons are overlaid on the page and pushed
 * down below the status bar. While the activity is alive it stays registered on the event bus,
 * where ToolBarEvent switches the two buttons between white and default icons.
 */
package com.torletra.cloudgame.userinfo.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.userinfo.base.ToolBarEvent
import com.torletra.cloudgame.userinfo.impl.FigUserShareComponent
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.welvolia.userinfo.impl.R
import com.dornezo.biz.wup.WupHelper
import com.dornezo.system.SystemUiUtils

@Route(path = "/figuserinfo/personalhomepage")
class FigPersonalHomePageActivity : FigBaseActivity() {

    private var backBtn: ImageView? = null
    private var shareBtn: ImageView? = null

    /**
     * This starts as the signed-in user's id, and getIntentData overwrites it in onCreate.
     */
    private var uid: Long = WupHelper.getUserId().lUid

    private fun getIntentData() {
        val intent = intent
        // When the "uid" extra is absent, the current user's own id is used, so the page shows the
        // viewer's own profile.
        uid = intent.getLongExtra("uid", WupHelper.getUserId().lUid)
    }

    /**
     * A fragment found by tag keeps the arguments it was created with, and only a new instance
     * receives the current uid. commitNow attaches it synchronously before onCreate goes on.
     */
    private fun showFragment() {
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag("FigPersonalHomePageFragment")

        if (fragment == null) {
            fragment = FigPersonalHomePageFragment()
            val bundle = Bundle()
            bundle.putLong("uid", uid)
            fragment.arguments = bundle
        }

        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(
                R.id.fig_special_subject_container,
                fragment,
                "FigPersonalHomePageFragment"
            )
        }
        transaction.commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity registers here so that setToolBarLeftAndRightIcon receives ToolBarEvent,
        // and it unregisters in onDestroy.
        ArkUtils.registerEventBus(this)
        // This must run before showFragment, because the fragment's arguments are built from uid.
        getIntentData()
        setContentView(R.layout.fig_personal_homepage_activity)
        setTranslucentStatus()
        showFragment()
        backBtn = findViewById(R.id.back_btn)
        shareBtn = findViewById(R.id.share_btn)
        backBtn?.setOnClickListener {
            onBackPressed()
        }
        shareBtn?.setOnClickListener {
            FigUserShareComponent.showUserShareDialog(this, uid)
        }
        // The cast requires the buttons' parent to be a FrameLayout. Adding the status bar height
        // as the top margin keeps both buttons below the translucent status bar.
        val params = backBtn?.layoutParams as FrameLayout.LayoutParams
        params.topMargin = SystemUiUtils.getStatusBarHeight()
        backBtn?.layoutParams = params
        val params2 = shareBtn?.layoutParams as FrameLayout.LayoutParams
        params2.topMargin = SystemUiUtils.getStatusBarHeight()
        shareBtn?.layoutParams = params2
    }

    override fun useImmersionMode(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun setToolBarLeftAndRightIcon(toolBarEvent: ToolBarEvent) {
        // A toolbar that is not visible selects the white icon variants, and a visible toolbar
        // selects the regular ones.
        if (!toolBarEvent.visible) {
            backBtn?.setImageResource(R.drawable.fig_personal_homepage_back_icon_white)
            shareBtn?.setImageResource(R.drawable.fig_personal_homepage_toolbar_share_white)
        } else {
            backBtn?.setImageResource(R.drawable.fig_base_back_icon)
            shareBtn?.setImageResource(R.drawable.fig_personal_homepage_toolbar_share)
        }
    }
}
