package com.torletra.cloudgame.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.torletra.cloudgame.home.host.inter.GuidePopWindowClickEvent
import com.duowan.ark.ArkUtils

/**
 * 资料完善引导气泡：显示资料完成度，点击去完善（index 1）或关闭（index 0）
 */
class FigGuidePopWindow(context: Context, percent: Int) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.fig_guide_pop_window, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    init {
        contentView.findViewById<TextView>(R.id.fig_guide_pop_percent).text =
            context.getString(R.string.fig_guide_pop_percent, percent)
        contentView.findViewById<View>(R.id.fig_guide_pop_close).setOnClickListener {
            ArkUtils.postEvent(GuidePopWindowClickEvent(0))
            dismiss()
        }
        contentView.findViewById<View>(R.id.fig_guide_pop_go).setOnClickListener {
            ArkUtils.postEvent(GuidePopWindowClickEvent(1))
            dismiss()
        }
        // Measured up front so the caller can place the window above its anchor.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        height = contentView.measuredHeight
    }
}
