package com.torletra.cloudgame.gamingroom.impl.queue

import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CloudGameQueuePushInfo
import com.dornezo.YYT.CloudGameQueueTaskInfo
import com.dornezo.YYT.EnterCloudGameQueuePrivilegeDetail
import com.dornezo.YYT.EnterCloudGameQueueRsp
import com.dornezo.YYT.GetCloudGameEnterQueueInfoRsp

object FigQueueRequestManager {

    private const val TAG = "FigQueueRequestManager"

    interface OnEnterQueueCallback {
        fun onSuccess(data: EnterCloudGameQueueRsp)
        /**
         * msg defaults to null, so implementers must handle a missing message.
         */
        fun onError(code: Int, msg: String? = null)
    }

    /**
     * latitude and longitude default to 0.0 when the caller has no location.
     */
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

    /**
     * Fetches the queue tasks used for compensation time; results arrive through callback, which
     * may be null.
     */
    fun getCloudGameQueueTask(callback: OnQueueTaskCallback?) {
        FigLogManager.info(TAG, "查询获取补偿时长的排队任务列表")
    }

    fun getUserCloudGameQueueInfo(uid: Long, callback: OnGetQueueInfoCallback?) {
        FigLogManager.info(TAG, "查询排队信息")
    }

    interface OnPreEnterQueueCallback {
        fun onResult(data: GetCloudGameEnterQueueInfoRsp?)
    }

    fun getCloudGameEnterQueueInfo(gameId: String, callback: OnPreEnterQueueCallback?) {
    }

    /**
     * Every argument may be null; exceedCount is always supplied.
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
