/*
 * Holds a flat copy of the VIP fields from a GetCloudGameVipUserInfoRsp. setRsp overwrites every
 * field and sets it to zero when the response, its tVipUserInfo or that value is null.
 */
package com.torletra.cloudgame.userinfo

import com.dornezo.YYT.GetCloudGameVipUserInfoRsp

class FigVipUserInfo {
    var uid: Long = 0
    var remainTime: Long = 0
    var status: Int = 0
    var expireTimestamp: Long = 0
    var expireTime: Long = 0

    fun setRsp(rsp: GetCloudGameVipUserInfoRsp?) {
        status = rsp?.tVipUserInfo?.iStatus ?: 0
        expireTimestamp = rsp?.tVipUserInfo?.lExpireTimestamp ?: 0
        uid = rsp?.tVipUserInfo?.lUid ?: 0
        remainTime = rsp?.tVipUserInfo?.lRemainTime ?: 0
        expireTime = rsp?.tVipUserInfo?.lExpireTime ?: 0
    }
}
