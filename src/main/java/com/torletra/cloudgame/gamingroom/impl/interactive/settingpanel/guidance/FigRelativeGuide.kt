/*
 * Extends the guide library's RelativeGuide and overrides offsetMargin so the guide layout is
 * placed by a distance measured from the container's right side.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.guidance

import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.app.hubert.guide.model.RelativeGuide

class FigRelativeGuide(layout: Int, gravity: Int, padding: Int) : RelativeGuide(
    layout,
    gravity,
    padding
) {
    override fun offsetMargin(
        marginInfo: MarginInfo?,
        viewGroup: ViewGroup?,
        view: View?
    ) {
        val rectF: RectF = highLight.b(viewGroup)
        marginInfo?.apply {
            // 引导视图靠右对齐到高亮区域的右边缘
            e = Gravity.END
            // Example: container width 1080, highlight right 1000 and padding 20 give 1080 - 1000
            // + 20 = 100, truncated to Int; viewGroup must be non-null here or this throws.
            c = (viewGroup!!.width - rectF.right + padding).toInt()
        }
    }
}
