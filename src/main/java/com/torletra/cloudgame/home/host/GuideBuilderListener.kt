package com.torletra.cloudgame.home.host

import com.binioter.guideview.GuideBuilder
import com.duowan.ark.util.KLog

/**
 * 个人中心引导的显示与关闭
 */
class GuideBuilderListener : GuideBuilder.OnVisibilityChangedListener {
    override fun onShown() {
        KLog.info(TAG, "guide shown")
    }

    override fun onDismiss() {
        KLog.info(TAG, "guide dismissed")
    }

    companion object {
        private const val TAG = "GuideBuilderListener"
    }
}
