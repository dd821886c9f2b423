package com.torletra.cloudgame.ui.refresh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornezo.kkk.listframe.statusview.base.BaseStatusView
import com.dornezo.kkk.listframe.statusview.base.ViewStatus
import com.duowan.biz.ui.FrameAnimationView
import com.torletra.cloudgame.ui.R

/**
 * 列表加载中视图：显示时播放加载帧动画，隐藏时停止。
 */
class FigListLoadingView : BaseStatusView() {

    override val id: String
        get() = ViewStatus.LOADING

    override val viewType: Int
        get() = R.layout.status_view_loading

    override fun onCreateView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.status_view_loading, parent, false)

    override fun onViewCreated(view: View) {}

    override fun onVisibleChange(isVisible: Boolean, bundle: Bundle?) {
        view?.findViewById<FrameAnimationView>(R.id.fav_status_loading)?.setAnimationVisible(isVisible)
    }
}
