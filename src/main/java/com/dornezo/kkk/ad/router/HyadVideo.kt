/*
 * Route path and parameter key constants for an ad video page.
 */
package com.dornezo.kkk.ad.router

object HyadVideo {
    const val AD_HOST = "ad/"
    /**
     * Evaluates to "ad/HyadVideo".
     */
    const val HYAD_VIDEO_URL = AD_HOST + "HyadVideo"

    object Params {
        const val KEY_HYAD_VIDEO_WEBID = "HyadVideo_WebId"
        const val KEY_HYAD_VIDEO_BG_URL = "HyadVideo_BgUrl"
        const val KEY_HYAD_VIDEO_PLAY_URL = "HyadVideo_playUrl"
    }
}
