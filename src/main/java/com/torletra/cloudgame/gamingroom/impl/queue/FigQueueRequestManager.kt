/*
 * Wraps cloud game queue queries to the cloudgameui service. Each query builds a request stamped
 * with UserIdGenerator.getUserId(), runs it through WupCall and hands the response, or parts of
 * it, to a callback that may be null. getUserCloudGameQueueInfo flattens its response into queue
 * info, privilege detail, exceed count and start arguments built by startUpArgs.
 * getCloudGameEnterQueueInfo passes its response through unchanged.
 */
package com.torletra.cloudgame.gamingroom.impl.queue

import com.torletra.cloudgame.gamingroom.api.FigGamingRoomSourceEnum
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.biz.wup.WupCall
import com.dornezo.YYT.CloudGameQueueGameBaseInfo
import com.dornezo.YYT.CloudGameQueuePushInfo
import com.dornezo.YYT.CloudGameQueueTaskInfo
import com.dornezo.YYT.EnterCloudGameQueuePrivilegeDetail
import com.dornezo.YYT.EnterCloudGameQueueRsp
import com.dornezo.YYT.GetCloudGameEnterQueueInfoReq
import com.dornezo.YYT.GetCloudGameEnterQueueInfoRsp
import com.dornezo.YYT.GetUserCloudGameQueueInfoReq
import com.dornezo.YYT.GetUserCloudGameQueueInfoRsp

object FigQueueRequestManager {

    private const val TAG = "FigQueueRequestManager"

    interface OnEnterQueueCallback {
        fun onSuccess(data: EnterCloudGameQueueRsp)
        fun onError(code: Int, msg: String? = null)
    }

    fun enterCloudGameQueue(
        gameId: String,
        latitude: Double = 0.0,
        longitude: Double = 0.0,
        args: String,
        dTimeCostRate: Double,
        machineType: String,
        callback: OnEnterQueueCallback?
    ) {
    }

    interface OnExitQueueCallback {
        fun onSuccess()
        fun onError(msg: String? = null)
    }

    fun exitCloudGameQueue(gameId: String, isStarted: Boolean, callback: OnExitQueueCallback?) {
    }

    interface OnQueueTaskCallback {
        fun onResult(tasks: List<CloudGameQueueTaskInfo>?)
    }

    fun getCloudGameQueueTask(callback: OnQueueTaskCallback?) {
        FigLogManager.info(TAG, "查询获取补偿时长的排队任务列表")
    }

    fun getUserCloudGameQueueInfo(uid: Long, callback: OnGetQueueInfoCallback?) {
        FigLogManager.info(TAG, "查询排队信息")
        // Each field is read null-safely: a null rsp yields null info and detail, an exceed count
        // of 0 and no start arguments. Start arguments are built only when tGameBaseInfo is
        // present, with bIsVertical negated so a vertical game passes false in that slot.
        WupCall(GetUserCloudGameQueueInfoReq(UserIdGenerator.getUserId(), uid, ""), "cloudgameui", "getUserCloudGameQueueInfo", GetUserCloudGameQueueInfoRsp()) { rsp ->
            callback?.onResult(rsp?.tCloudGameQueuePushInfo, rsp?.tPrivilege, rsp?.iExceedCount ?: 0, rsp?.tGameBaseInfo?.let { startUpArgs(it) })
        }.execute()
    }

    /**
     * 排队中游戏的启动参数
     */
    private fun startUpArgs(info: CloudGameQueueGameBaseInfo) = GameStartArgs(
        info.sGamePackage, info.sGameName, info.sMainCover, info.sMobilePic, info.sWebPic, info.iGameType == 2, !info.bIsVertical, 2,
        info.vOpType, null, FigGamingRoomSourceEnum.YOWA_DEFAULT.source, info.iCodeRateType, info.iTrialType, info.sTrialGuideAction,
        info.iAIType, info.vAIUIInfo, info.tPriviLinInfo
    )

    interface OnPreEnterQueueCallback {
        fun onResult(data: GetCloudGameEnterQueueInfoRsp?)
    }

    /**
     * 排队前置信息: 用户的游戏时长、该游戏的试玩时长和时长类型
     */
    fun getCloudGameEnterQueueInfo(gameId: String, callback: OnPreEnterQueueCallback?) {
        FigLogManager.info(TAG, "查询排队前置信息 gameId=$gameId")
        // The response reaches the callback as is, including null, so callers must check it.
        WupCall(GetCloudGameEnterQueueInfoReq(UserIdGenerator.getUserId(), gameId), "cloudgameui", "getCloudGameEnterQueueInfo", GetCloudGameEnterQueueInfoRsp()) {
            callback?.onResult(it)
        }.execute()
    }

    /**
     * Result of getUserCloudGameQueueInfo; exceedCount is the only non-null value and falls back
     * to 0 when none comes back.
     */
    interface OnGetQueueInfoCallback {
        fun onResult(
            queueInfo: CloudGameQueuePushInfo?,
            privilegeDetail: EnterCloudGameQueuePrivilegeDetail?,
            exceedCount: Int,
            startUpArgs: GameStartArgs?
        )
    }
}
