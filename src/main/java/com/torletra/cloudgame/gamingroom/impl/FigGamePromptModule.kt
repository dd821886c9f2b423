/*
 * Holds the cloud game start notice response in one observable property, starting at null, that
 * observers bind to and unbind from through DependencyUtil.
 */
package com.torletra.cloudgame.gamingroom.impl

import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.GetCloudGameStartNoticeInfoRsp

object FigGamePromptModule {
    private const val TAG = "FigGamePromptModule"
    private val mStartNoticeInfo: DependencyProperty<GetCloudGameStartNoticeInfoRsp?> =
        DependencyProperty(null)

    fun <V> bindGameStartNotice(
        observer: V,
        viewBinder: ViewBinder<V, GetCloudGameStartNoticeInfoRsp?>
    ) {
        DependencyUtil.bind(observer, mStartNoticeInfo, viewBinder)
    }

    fun <V> unbindGameStartNotice(observer: V) {
        // The property is shared by every bound observer, so resetting it here on one observer's
        // unbind affects all of them.
        mStartNoticeInfo.reset()
        DependencyUtil.unbind(observer, mStartNoticeInfo)
    }

    fun getCloudGameStartNoticeInfo(gameId: String?) {

    }
}
