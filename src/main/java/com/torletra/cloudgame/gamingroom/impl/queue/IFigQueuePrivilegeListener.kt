/*
 * Callbacks for queue privilege and queue UI changes, with privileges arriving either as queue
 * push info plus exceed count and optional detail, or as an enter-queue response.
 */
package com.torletra.cloudgame.gamingroom.impl.queue

import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.dornezo.YYT.CloudGameQueuePushInfo
import com.dornezo.YYT.EnterCloudGameQueuePrivilegeDetail
import com.dornezo.YYT.EnterCloudGameQueueRsp

interface IFigQueuePrivilegeListener {
    fun onPrivilegeInfoChanged(
        queueInfo: CloudGameQueuePushInfo,
        exceedCount: Int,
        privilegeDetail: EnterCloudGameQueuePrivilegeDetail?
    )

    fun onPrivilegeInfoChanged(data: EnterCloudGameQueueRsp)
    fun onQueueUIShow(startUpArgs: GameStartArgs?)
    fun onQueueUIHide()
}
