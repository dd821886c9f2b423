/*
 * Notifies a listener when an ad closes, with watch completion and slot.
 */
package com.torletra.cloudgame.figbusiness.api

import com.dornezo.YYT.AdInfo

interface IFigAdCallback {
    fun onClose(adInfo: AdInfo?, isWatchFinish: Boolean, slotCode: String)
}
