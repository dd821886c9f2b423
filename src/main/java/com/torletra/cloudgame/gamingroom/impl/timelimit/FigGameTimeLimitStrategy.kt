/*
 * Supplies the toast strategy for time-limit messages: getLayoutId names the layout to inflate,
 * and fillView writes the ToastInfo text into its content TextView.
 */
package com.torletra.cloudgame.gamingroom.impl.timelimit

import android.view.View
import android.widget.TextView

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.utils.IShowToastStrategy
import com.torletra.cloudgame.gamingroom.impl.utils.ToastInfo
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigGameTimeLimitStrategy : IShowToastStrategy.BaseStrategy<ToastInfo>() {
    private val TAG = FigGameTimeLimitStrategy::class.java.simpleName

    override fun fillView(view: View?, info: ToastInfo?) {
        // A null view or info is logged, and the view is left unchanged.
        if (view == null || info == null) {
            FigLogManager.error(TAG, "[fillView] view=%s, info=%s", view, info)
            return
        }

        val mTvTimeContent = view.findViewById<TextView>(R.id.fig_toast_content)
        mTvTimeContent.text = info.text
    }

    override fun getLayoutId(): Int {
        return R.layout.fig_game_time_limit
    }
}
