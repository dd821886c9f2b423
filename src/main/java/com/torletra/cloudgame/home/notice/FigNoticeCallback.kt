/*
 * Receives cloud game notices, delivered as a nullable list.
 */
package com.torletra.cloudgame.home.notice

import com.dornezo.YYT.CloudGameNoticeInfo

interface FigNoticeCallback {
    fun onNoticeResult(notices: ArrayList<CloudGameNoticeInfo>?)
}
