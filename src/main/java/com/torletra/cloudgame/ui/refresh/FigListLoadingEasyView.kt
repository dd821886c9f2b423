package com.torletra.cloudgame.ui.refresh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornezo.kkk.listframe.statusview.base.BaseStatusView
import com.dornezo.kkk.listframe.statusview.base.ViewStatus
import com.torletra.cloudgame.ui.R

/**
 * 轻量加载中视图（系统进度圈），用于搜索页。
 */
class FigListLoadingEasyView : BaseStatusView() {

    override val id: String
        get() = ViewStatus.LOADING

    override val viewType: Int
        get() = R.layout.fig_list_loading_easy

    override fun onCreateView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.fig_list_loading_easy, parent, false)

    override fun onViewCreated(view: View) {}
}
