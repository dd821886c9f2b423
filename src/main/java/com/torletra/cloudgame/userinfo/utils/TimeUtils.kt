/*
 * Turns a duration in seconds into a display pair: index 0 is the number text, index 1 the
 * localized unit string. Zero, negative and sub-hour values show whole minutes, never below 1; 1
 * to 999 hours show hours to one decimal; beyond that, thousands of hours with a K suffix.
 */
package com.torletra.cloudgame.userinfo.utils

import com.torletra.applibrary.DSBaseApp
import com.welvolia.userinfo.impl.R

class TimeUtils {
    companion object {
        fun getTime(time: Long): Array<String> {
            val result = arrayOf("1", DSBaseApp.application.getString(R.string.fig_user_experience_play_game_time_min))
            if (time <= 0) {
                return result
            }

            val min = time / 60
            val hour = min / 60
            if (hour == 0L) {
                result[0] = (time / 60 % 60).let { if (it == 0L) 1L else it }.toString()
                result[1] = DSBaseApp.application.getString(R.string.fig_user_experience_play_game_time_min)
            } else if (hour < 1000) {
                // min is already truncated, so leftover seconds are dropped: 9000 s gives 150 min
                // and "2.5".
                result[0] = String.format("%.1f", (min / 60f))
                result[1] = DSBaseApp.application.getString(R.string.fig_user_experience_play_game_time_hour)
            } else {
                result[0] = String.format("%.1f", (time / 60 / 60f / 1000f)) + "K"
                result[1] = DSBaseApp.application.getString(R.string.fig_user_experience_play_game_time_hour)
            }

            return result
        }
    }
}
