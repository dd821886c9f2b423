/*
 * Holds two observable responses that views bind to and unbind from through DependencyUtil: the
 * game loading description and a live entrance item. clearLoadingDesc marks the description as
 * cleared and resets its value. requestLoadingDesc clears that mark and records when the request
 * was made. getDefaultDesc builds a description holding one line, the app's loading tip string
 * resource.
 */
package com.torletra.cloudgame.gamingroom.impl

import com.torletra.cloudgame.gamingroom.api.ILoadingGameDescModule
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CGLiveEntranceItem
import com.dornezo.YYT.CloudGameConfigInfo
import com.dornezo.YYT.GetCGLiveEntranceItemRsp
import com.dornezo.YYT.GetCloudGameConfigInfoRsp
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 游戏loading描述相关事件处理
 */
object FigLoadingGameDescModule : ILoadingGameDescModule {
    private const val TAG = "FigLoadingGameDescModule"

    /**
     * Set to true by clearLoadingDesc and back to false by requestLoadingDesc, so it shows whether
     * the description was cleared after the most recent request.
     */
    private val mIsExit = AtomicBoolean(false)

    /**
     * Holds the wall-clock millis of the latest requestLoadingDesc call.
     */
    private var mTimeRecord = AtomicLong(0)

    /**
     * Starts as null; views attached through bindLoadingDesc get this value through their
     * ViewBinder.
     */
    private val mLoadingDesc: DependencyProperty<GetCloudGameConfigInfoRsp> = DependencyProperty(null)

    private val mLiveEntranceItem: DependencyProperty<GetCGLiveEntranceItemRsp> = DependencyProperty(null)

    /**
     * Reads the tip through FigLifecycleManager.mContext, so that context must already be set; the
     * other two config fields are left null.
     */
    private fun getDefaultDesc() =
        GetCloudGameConfigInfoRsp(CloudGameConfigInfo(ArrayList<String>().apply {
            add(FigLifecycleManager.mContext.resources.getString(R.string.common_loading_tips))
        }, null, null))

    private fun getTestDownload() = GetCGLiveEntranceItemRsp(CGLiveEntranceItem().apply {
        this.sIcon = "https://images0.cnblogs.com/i/1804/201407/012203494805825.png"
        this.sTitle = "刀塔"
        this.sSubTitle = "无兄弟不刀塔"

        this.sUrl = "https://www.liveportal.example"
    })

    fun <V> bindLiveEntranceItem(view: V, viewBinder: ViewBinder<V, GetCGLiveEntranceItemRsp>) {
        DependencyUtil.bind(view, mLiveEntranceItem, viewBinder)
    }

    fun <V> unbindLiveEntranceItem(view: V) {
        DependencyUtil.unbind(view, mLiveEntranceItem)
    }

    fun <V> bindLoadingDesc(view: V, viewBinder: ViewBinder<V, GetCloudGameConfigInfoRsp>) {
        DependencyUtil.bind(view, mLoadingDesc, viewBinder)
    }

    fun <V> unbindLoadingDesc(view: V) {
        DependencyUtil.unbind(view, mLoadingDesc)
    }

    fun clearLoadingDesc() {
        FigLogManager.info(TAG, "重置loading文案")
        // The flag is set before the reset, so it already reads as cleared by the time the reset
        // runs.
        mIsExit.set(true)
        mLoadingDesc.reset()
    }

    fun requestLoadingDesc(gameId: String?) {
        mIsExit.set(false)

        var cur = System.currentTimeMillis()
        mTimeRecord.set(cur)
        FigLogManager.info(TAG, "请求loading文案")
    }

    fun requestLiveEntranceItem(gameId: String?) {
    }
}
