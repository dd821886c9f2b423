package com.torletra.cloudgame.home

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.home.game.FigGameListFragment
import com.duowan.ark.util.KLog
import com.dornezo.biz.util.image.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 通用游戏列表页：热度榜单（/fig/top_game）、标签游戏（/fig/tag_game）。
 *
 * The list page to show is the fragment route, or its class, in "module_fragment"; it gets
 * "module_id" as its category id and "module_title", which is also the page title.
 */
@Route(path = "/figgamelist/commongamelist")
class FigCommonGameListActivity : FigGamingBaseActivity() {

    companion object {
        const val TAG = "FigCommonGameListActivity"
        const val KEY_MODULE_FRAGMENT = "module_fragment"
        const val KEY_MODULE_ID = "module_id"
        const val KEY_MODULE_TITLE = "module_title"
    }

    private var mHeaderImage: SimpleDraweeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_common_game_list_activity)
        findViewById<View>(R.id.back_btn).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.fig_common_game_list_title).text = intent.getStringExtra(KEY_MODULE_TITLE) ?: ""
        mHeaderImage = findViewById(R.id.fig_common_game_list_header)
        showFragment()
    }

    private fun showFragment() {
        // A fragment restored after recreation is reused instead of adding a second one.
        if (supportFragmentManager.findFragmentByTag(TAG) != null) {
            return
        }
        // the route of the list page, or its class (Postcard.withCustomClass)
        val page = intent.getSerializableExtra(KEY_MODULE_FRAGMENT)
        val fragment = when (page) {
            is String -> ARouter.getInstance().build(page).navigation()
            is Class<*> -> page.newInstance()
            else -> null
        } as? Fragment
        if (fragment == null) {
            KLog.error(TAG, "no list page for $page")
            finish()
            return
        }
        fragment.arguments = Bundle().apply {
            putInt(FigGameListFragment.CATEGORY_ID, intent.getIntExtra(KEY_MODULE_ID, 0))
            putString(FigGameListFragment.MODULE_TITLE, intent.getStringExtra(KEY_MODULE_TITLE))
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.fig_common_game_list_container, fragment, TAG)
            .commitNowAllowingStateLoss()
    }

    /**
     * Shows the picture of the top game of the list on display above it; no picture hides it.
     */
    fun displayImage(url: String?) {
        val header = mHeaderImage ?: return
        if (url.isNullOrEmpty()) {
            header.visibility = View.GONE
        } else {
            header.visibility = View.VISIBLE
            ImageLoader.getInstance().displayImage(url, header)
        }
    }
}
