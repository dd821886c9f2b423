/*
 * Fills the gamepad prompt toast with an icon and text taken from an IconToastInfo. getLayoutId
 * names the prompt layout, and fillView fills a view of that layout. fillView logs and returns
 * without changes when the view or the info is null.
 */
package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.utils.IShowToastStrategy
import com.torletra.cloudgame.gamingroom.impl.utils.IconToastInfo
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * GamePad 提示, 显示对应的图片和文字
 * */
class FigGamingRoomGamePadStrategy: IShowToastStrategy.BaseStrategy<IconToastInfo>() {
    private val TAG: String = "FigGamingRoomGamePadStrategy"
    override fun getLayoutId(): Int {
        return R.layout.fig_gaming_room_game_pad_prompt
    }

    override fun fillView(view: View?, info: IconToastInfo?) {
        if (view == null || info == null) {
            FigLogManager.error(TAG, "[fillView] view=%s, info=%s", view, info)
            return
        }
        val iconView = view.findViewById<ImageView>(R.id.fig_toast_icon)
        val textView = view.findViewById<TextView>(R.id.fig_toast_content)
        // A bitmap icon wins over a resource id. When the icon is null and iconType is -1, the
        // image view keeps whatever it already shows.
        if (info.icon != null) {
            iconView.setImageBitmap(info.icon)
        } else if (info.iconType != -1) {
            iconView.setImageResource(info.iconType)
        }
        textView.text = info.text
        view.isSelected = info.iconEnabled
    }
}
