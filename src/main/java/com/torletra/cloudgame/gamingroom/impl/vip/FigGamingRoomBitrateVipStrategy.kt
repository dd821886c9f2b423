/*
 * Supplies the layout resource id for a toast strategy over ToastInfo, while fillView leaves the
 * given view and info as they are.
 */
package com.torletra.cloudgame.gamingroom.impl.vip

import android.view.View
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.utils.IShowToastStrategy
import com.torletra.cloudgame.gamingroom.impl.utils.ToastInfo

/**
 * Vip码率提示弹框
 */
class FigGamingRoomBitrateVipStrategy : IShowToastStrategy.BaseStrategy<ToastInfo>() {
    override fun getLayoutId(): Int {
        return R.layout.fig_gaming_room_bitrate_vip_prompt
    }

    override fun fillView(view: View?, info: ToastInfo?) {
    }
}
