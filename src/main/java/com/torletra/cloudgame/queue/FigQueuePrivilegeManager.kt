/*
 * Holds one process-wide queue privilege snapshot in an observable property that views bind to and
 * unbind from. The enter-queue response and queue pushes each rebuild the snapshot, or clear it
 * when no privilege list is present. Later purchases only patch the existing snapshot in place
 * while the player is queued, and then raise a change notification by hand.
 */
package com.torletra.cloudgame.queue

import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.queue.FigQueuePrivilegeInfo
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CloudGameQueuePushInfo
import com.dornezo.YYT.EnterCloudGameQueuePrivilegeDetail
import com.dornezo.YYT.EnterCloudGameQueueRsp

object FigQueuePrivilegeManager {

    private var mPrivilegeInfo: DependencyProperty<FigQueuePrivilegeInfo?> =
        DependencyProperty(null)

    fun onQueueCardPrivilegeInfoChanged(
        hasPayQueueCardPrivilege: Boolean,
        hasPayTimeCardPrivilege: Boolean,
        hasVipPrivilege: Boolean
    ) {
        // Purchases are ignored outside the queue and when no snapshot exists yet, so this path
        // never creates one.
        if (!FigGamingStatusManager.isInQueue()) {
            return
        }
        val privilegeInfo = mPrivilegeInfo.get() ?: return
        // Only a privilege going from absent to present triggers an update: stored queue card
        // false with incoming true updates, while a lost privilege with none gained changes
        // nothing.
        if (!privilegeInfo.hasQueueCardPrivilege() && hasPayQueueCardPrivilege
            || !privilegeInfo.hasTimeCardPrivilege() && hasPayTimeCardPrivilege
            || !privilegeInfo.hasVipPrivilege() && hasVipPrivilege
        ) {
            privilegeInfo.onPayQueueCardPrivilegeChanged(
                hasPayQueueCardPrivilege,
                hasPayTimeCardPrivilege,
                hasVipPrivilege
            )
            changePrivilegeStatus(1)
            // The snapshot was changed in place, so bound views learn of it only through this
            // explicit notification.
            mPrivilegeInfo.notifyChanged()
        }
    }

    fun onPrivilegeInfoChanged(data: EnterCloudGameQueueRsp) {
        // A missing privilege block or list clears the snapshot; an empty list still builds one
        // with no privilege types.
        if (data.tPrivilege?.vPrivilege == null) {
            mPrivilegeInfo.reset()
            return
        }

        val privilegeInfo = mutableListOf<Int>()
        data.tPrivilege.vPrivilege.forEach {
            privilegeInfo.add(it.iPrivilegeType)
        }
        val queueInfo = FigQueuePrivilegeInfo(
            privilegeInfo,
            data.iExceedCount,
            data.iRank,
            data.lExpectedWaitTime,
            data.iQueueRank,
            data.lQueueExpectedWaitTime
        )
        mPrivilegeInfo.set(queueInfo)
    }

    fun onPrivilegeInfoChanged(
        queueInfo: CloudGameQueuePushInfo,
        exceedCount: Int,
        privilegeDetail: EnterCloudGameQueuePrivilegeDetail?
    ) {
        if (privilegeDetail?.vPrivilege == null) {
            mPrivilegeInfo.reset()
            return
        }
        val list = mutableListOf<Int>()
        privilegeDetail.vPrivilege.forEach {
            list.add(it.iPrivilegeType)
        }
        // The push carries a single rank and wait time, so the same pair fills both the rank slots
        // and the queue rank slots.
        val privilegeInfo = FigQueuePrivilegeInfo(
            list,
            exceedCount,
            queueInfo.iRank,
            queueInfo.lExpectedWaitTime,
            queueInfo.iRank,
            queueInfo.lExpectedWaitTime
        )
        // Status is set before publishing, so observers never see the new snapshot without it.
        privilegeInfo.mPrivilegeStatus = 1
        mPrivilegeInfo.set(privilegeInfo)
    }

    fun changePrivilegeStatus(status: Int) {
        // Observers are not notified by this call, and it does nothing when there is no snapshot.
        mPrivilegeInfo.get()?.mPrivilegeStatus = status
    }

    fun <V> bindPrivilegeInfo(v: V, viewBinder: ViewBinder<V, FigQueuePrivilegeInfo?>) {
        DependencyUtil.bind(v, mPrivilegeInfo, viewBinder)
    }

    fun <V> unbindPrivilegeInfo(v: V) {
        DependencyUtil.unbind(v, mPrivilegeInfo)
    }
}
