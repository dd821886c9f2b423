/*
 * Holds one process-wide experience-info value that views bind to, which
 * fetchCGUserGameExperienceInfo refreshes. The fetch builds a request from the caller's user id
 * and the target uid and sends it through callWup to the "cloudgameui" servant. When the response
 * carries experience info, the fetch stores it in the shared property and returns it. Otherwise it
 * returns null and keeps the previous value. getFigUserGameExperienceInfo reads whatever value was
 * stored last, whichever uid it belongs to.
 */
package com.torletra.cloudgame.userinfo.impl

import com.torletra.cloudgame.callback.FigGameBaseCallback
import com.torletra.cloudgame.callback.FigGameBaseData
import com.torletra.cloudgame.personalhomepage.IFigPersonalHomePageModule
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameListContext
import com.dornezo.YYT.CloudGameUserGameExperienceInfo
import com.dornezo.YYT.GetCGUserGameExperienceInfoReq
import com.dornezo.YYT.GetCGUserGameExperienceInfoRsp
import com.dornezo.biz.wup.WupHelper
import com.dornezo.biz.wup.callWup
import com.dornezo.kkk.BindUtil
import kotlinx.coroutines.suspendCancellableCoroutine

internal object FigPersonalHomePageModule : IFigPersonalHomePageModule{
    private val TAG = "FigPersonalHomePageModule"
    /**
     * Starts as an empty info and is only ever set to a non-null fetched info, so readers before
     * the first successful fetch get the empty default.
     */
    private val mFigUserGameExperienceInfo= DependencyProperty(CloudGameUserGameExperienceInfo())

    override fun <V> bindFigUserGameExperienceInfo(view: V, viewBinder: ViewBinder<V, CloudGameUserGameExperienceInfo>) {
        BindUtil.bind(view, mFigUserGameExperienceInfo, viewBinder)
    }

    override fun <V> unbindFigUserGameExperienceInfo(view: V) {
        BindUtil.unbind(view, mFigUserGameExperienceInfo)
    }

    override fun getFigUserGameExperienceInfo(): CloudGameUserGameExperienceInfo {
        return mFigUserGameExperienceInfo.get()
    }

    override suspend fun fetchCGUserGameExperienceInfo(lUid: Long): CloudGameUserGameExperienceInfo? {
        KLog.info(TAG, "请求用户游戏经历信息")
        val req = GetCGUserGameExperienceInfoReq()
        req.tId = WupHelper.getUserId()
        req.lUid = lUid
        // Null when the call yields no response or the response has no experience info; either way
        // nothing is stored below.
        val info = callWup(req, "cloudgameui", "getCGUserGameExperienceInfo", GetCGUserGameExperienceInfoRsp())?.tExperienceInfo
        info?.let { mFigUserGameExperienceInfo.set(it) }
        return info
    }

    override suspend fun fetchCloudGameUserMomentList(lUid: Long, tContext: CloudGameListContext): FigGameBaseData? =
        suspendCancellableCoroutine {
            KLog.info(TAG, "请求用户动态列表")
        }

    fun getCGMomentCommentList(lUid: Long, tContext: CloudGameListContext, callback: FigGameBaseCallback?) {
        KLog.info(TAG, "getCGMomentCommentList请求用户动态列表")
    }
}
