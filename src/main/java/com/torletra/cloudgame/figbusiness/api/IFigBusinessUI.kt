/*
 * Opens the business ad screen, optionally for a given slot or ad.
 */
package com.torletra.cloudgame.figbusiness.api

import com.dornezo.YYT.AdInfo

interface IFigBusinessUI {
    fun gotoBusinessActivity()

    fun gotoBusinessActivity(slotCode: String)

    fun gotoBusinessActivity(adInfo: AdInfo, slotCode: String)

    fun gotoQueueQuickenActivity()
}
