/*
 * Implements IHyAdManager by sending each click overload to a static companion function of the
 * same shape, and those functions do no more than log. @JvmStatic exposes them as static methods
 * to Java callers. isHalfScreen asks the IHyAdLiveInfoModule service whether the url belongs to a
 * live room.
 */
package com.dornezo.kkk.ad

import android.graphics.Point
import android.view.View

import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.YYT.AdInfo
import com.dornezo.kkk.ad.api.IHyAdLiveInfoModule
import com.dornezo.kkk.ad.api.IHyAdManager

import kotlin.jvm.JvmStatic

class HyAdManager : IHyAdManager {

    companion object {
        const val TAG = "HyAdManager"

        @JvmStatic
        fun onAdClickInner(adInfo: AdInfo?) {
            if (adInfo == null) {
                KLog.debug(TAG, "onAdClick adInfo is empty")
                return
            }
        }

        @JvmStatic
        fun onAdClickInner(view: View, downPoint: Point, upPoint: Point, sdkConf: String?, origAd: Any, adInfo: AdInfo?) {
            KLog.debug(TAG, "onAdClick, downPoint=$downPoint, upPoint=$upPoint")
        }

        /**
         * True only for the eight ids listed; every other value, including zero or negatives,
         * gives false.
         */
        private fun isHalfVideoTemplate(templateId: Int): Boolean {
            return templateId == 106 ||
                    templateId == 107 ||
                    templateId == 108 ||
                    templateId == 205 ||
                    templateId == 206 ||
                    templateId == 207 ||
                    templateId == 200 ||
                    templateId == 209
        }
    }

    override fun isHalfScreen(url: String): Boolean {
        // The answer depends entirely on the module; the url is passed through unchanged.
        return ServiceCenter.getService(IHyAdLiveInfoModule::class.java).isLiveRoom(url)
    }

    override fun onAdClick(adInfo: AdInfo?) {
        onAdClickInner(adInfo)
    }

    override fun onAdClick(view: View, downPoint: Point, upPoint: Point, sdkConf: String?, origAd: Any, adInfo: AdInfo?) {
        onAdClickInner(view, downPoint, upPoint, sdkConf, origAd, adInfo)
    }
}
