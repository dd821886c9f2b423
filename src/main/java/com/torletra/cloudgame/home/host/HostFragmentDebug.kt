package com.torletra.cloudgame.home.host

import android.view.View
import com.torletra.applibrary.DSArkValue

/**
 * 个人中心的调试面板，只在测试环境显示
 */
object HostFragmentDebug {
    private var mPanel: View? = null

    fun onViewCreated(panel: View?) {
        mPanel = panel
        panel?.let { setupSnapShotPanel(it) }
    }

    fun setupSnapShotPanel(panel: View) {
        panel.visibility = if (DSArkValue.isTestEnvironment()) View.VISIBLE else View.GONE
    }

    fun onDestroyView() {
        mPanel = null
    }
}
