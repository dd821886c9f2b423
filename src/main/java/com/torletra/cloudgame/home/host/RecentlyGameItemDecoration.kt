package com.torletra.cloudgame.home.host

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornezo.mtp.utils.DensityUtil

/**
 * 最近玩过的游戏：横向列表项之间留 12dp 间距
 */
class RecentlyGameItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = DensityUtil.dip2px(view.context, 12f)
        }
    }
}
