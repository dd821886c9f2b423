/*
 * Holds a user's queue privileges as a list of integer ids, alongside rank, wait time and exceed
 * count figures, and answers which privilege kinds are present. onPayQueueCardPrivilegeChanged
 * syncs ids 3, 4 and 5 with three flags and leaves any other id alone. The has checks scan the
 * list on each call.
 */
package com.torletra.cloudgame.gamingroom.impl.queue

class FigQueuePrivilegeInfo(
    var mPrivilegeList: MutableList<Int>,
    var mExceedCount: Int,
    var mRank: Int,
    var mWaitTime: Long,
    var mQueueRank: Int,
    var mQueueWaitTime: Long
) {
    // Privilege ids: 1 base, 3 pay time card, 4 vip, 5 queue card
    fun onPayQueueCardPrivilegeChanged(
        hasQueueCardPrivilege: Boolean,
        hasPayTimeCardPrivilege: Boolean,
        hasVipPrivilege: Boolean
    ) {
        // Example: [1, 3] with flags (true, false, true) becomes [1, 3, 5], then [1, 5], then [1,
        // 5, 4]; the contains check keeps an id from being added twice.
        if (hasQueueCardPrivilege) {
            if (!mPrivilegeList.contains(5)) {
                mPrivilegeList.add(5)
            }
        } else {
            // remove takes the value here, not an index, and drops only its first occurrence.
            mPrivilegeList.remove(5)
        }
        if (hasPayTimeCardPrivilege) {
            if (!mPrivilegeList.contains(3)) {
                mPrivilegeList.add(3)
            }
        } else {
            mPrivilegeList.remove(3)
        }
        if (hasVipPrivilege) {
            if (!mPrivilegeList.contains(4)) {
                mPrivilegeList.add(4)
            }
        } else {
            mPrivilegeList.remove(4)
        }
    }

    /**
     * Any id outside 1, 3, 4 and 5 is ignored, and an empty list gives false.
     */
    fun hasPrivilege(): Boolean {
        for (privilege in mPrivilegeList) {
            if (privilege == 1
                || privilege == 3
                || privilege == 4
                || privilege == 5
            ) return true
        }
        return false
    }

    /**
     * Same scan as hasPrivilege without id 1, so a list holding only the base id gives false.
     */
    fun hasPayPrivilege(): Boolean {
        for (privilege in mPrivilegeList) {
            if (privilege == 3
                || privilege == 4
                || privilege == 5
            ) return true
        }
        return false
    }

    fun hasVipPrivilege(): Boolean {
        for (privilege in mPrivilegeList) {
            if (privilege == 4) return true
        }
        return false
    }

    fun hasTimeCardPrivilege(): Boolean {
        for (privilege in mPrivilegeList) {
            if (privilege == 3) return true
        }
        return false
    }

    fun hasQueueCardPrivilege(): Boolean {
        for (privilege in mPrivilegeList) {
            if (privilege == 5) return true
        }
        return false
    }

    var mPrivilegeStatus = PRIVILEGE_STATUS_INIT

    /**
     * Only the exact DONE value counts; INIT or any other value set on the public field reads as
     * not done.
     */
    fun isDone(): Boolean = mPrivilegeStatus == PRIVILEGE_STATUS_DONE

    companion object {
        const val PRIVILEGE_STATUS_INIT = 0
        const val PRIVILEGE_STATUS_DONE = 1
    }
}
