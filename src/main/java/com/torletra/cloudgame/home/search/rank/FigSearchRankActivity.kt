/*
 * Hosts a single search rank list. It lays out a toolbar padded below the status bar, wires the
 * back button, and shows the module_title extra as the title. On first creation it adds a
 * FigSearchRankFragment that carries module_id as category_id, along with the same title.
 */
package com.torletra.cloudgame.home.search.rank

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.home.R
import com.dornezo.system.SystemUiUtils

/**
 * 搜索榜单承载页面。
 *
 * 启动参数：
 *  - `module_id`    榜单 id，作为 `category_id` 传给 fragment
 *  - `module_title` 标题，同时透传给 fragment
 */
@Route(path = "/figsearch/search_rank")
class FigSearchRankActivity : FigGamingBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_search_rank_activity)
        setTranslucentStatus()
        // Top padding equal to the status bar height, applied after setTranslucentStatus, keeps
        // the toolbar content below the status bar.
        findViewById<View>(R.id.fig_search_rank_toolbar)
            .setPadding(0, SystemUiUtils.getStatusBarHeight(), 0, 0)
        findViewById<View>(R.id.fig_search_rank_back)
            .setOnClickListener { onBackPressed() }
        val moduleTitle = intent.getStringExtra("module_title") ?: ""
        findViewById<android.widget.TextView>(R.id.fig_search_rank_title)
            .text = moduleTitle

        // Only on first creation: after recreation the fragment manager restores the fragment it
        // already had, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = FigSearchRankFragment().apply {
                val args = Bundle()
                // A missing module_id becomes 0, which the presenter rejects without a request, so
                // the page shows its empty state.
                args.putInt("category_id", intent.getIntExtra("module_id", 0))
                args.putString("module_title", moduleTitle)
                arguments = args
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.fig_search_rank_container, fragment, "FigSearchRankFragment")
                .commitAllowingStateLoss()
        }
    }

    override fun useImmersionMode(): Boolean = false
}
