package com.torletra.cloudgame.home.host.view

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.host.inter.GuideClickEvent
import com.duowan.ark.ArkUtils

/**
 * 个人中心引导：两个入口，0 打开个人主页，1 打开资料设置
 */
class SimpleComponent : Component {
    override fun getView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.fig_host_guide_component, null)
        view.findViewById<View>(R.id.fig_host_guide_homepage).setOnClickListener { ArkUtils.postEvent(GuideClickEvent(0)) }
        view.findViewById<View>(R.id.fig_host_guide_userinfo).setOnClickListener { ArkUtils.postEvent(GuideClickEvent(1)) }
        return view
    }

    override fun getAnchor(): Int = ANCHOR_BOTTOM

    override fun getFitPosition(): Int = FIT_START

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10

    companion object {
        private const val ANCHOR_BOTTOM = 4
        private const val FIT_START = 32
    }
}
