package com.torletra.cloudgame.ui.refresh

import android.view.View

/**
 * 搜索无结果视图：点击整块区域交给页面（搜索反馈）。
 */
class DSSearchEmptyView : FigListEmptyView() {

    private var clickListener: (() -> Unit)? = null

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    override fun onViewCreated(view: View) {
        view.setOnClickListener { clickListener?.invoke() }
    }
}
