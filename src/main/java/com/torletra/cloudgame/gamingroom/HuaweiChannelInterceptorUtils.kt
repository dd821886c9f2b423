/*
 * Checks whether a channel name equals one fixed literal, logging the name first.
 */
package com.torletra.cloudgame.gamingroom

import com.duowan.ark.util.KLog

object HuaweiChannelInterceptorUtils {
    fun isHuaWeiChannel(channelName: String): Boolean {
        KLog.infoMessage("channelName:" + channelName)
        return "hw1" == channelName
    }
}
