/*
 * Holds one user's profile fields and turns them into display text. Two overloaded setRsp methods
 * fill it from two different response shapes, and each one writes only its own set of fields. The
 * profile overload fills account data such as experience, level, freeze time, certification and
 * phone binding. The view-card overload fills online status, background, VIP flag and offline
 * duration. userStatus reads status and lOnlineTime, so it is only meaningful after the view-card
 * overload has run.
 */
package com.torletra.cloudgame.userinfo

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.userinfo.api.R
import com.dornezo.YYT.CloudGameUserBase
import com.dornezo.YYT.CloudGameUserProfile
import com.dornezo.YYT.GetCloudGameUserViewCardRsp

/**
 *@Description 用户信息
 */
class FigUserInfo {

    /**
     * Both setRsp overloads reset uid to 0 when the response or its inner user object is null.
     */
    var uid: Long = 0

    /**
     * 用户登录的passport
     */
    var passport: String? = ""

    /**
     * 用户昵称
     */
    var nickName: String? = ""

    /**
     * 用户头像
     */
    var avatar: String? = ""

    /**
     * HD用户头像
     */
    var hdavatar: String? = ""

    /**
     * 性别
     */
    var gender: Int = 0

    /**
     * 用户经验
     */
    var userexp: Long = 0

    /**
     * 用户等级
     */
    var userlevel: Int = 0

    /**
     * 生日
     */
    var birthday: Int = 0

    /**
     * 个性签名
     */
    var sign: String? = ""

    /**
     * 所在地区码
     */
    var area: String? = ""

    /**
     * 所在地区名字
     */
    var location: String? = ""

    /**
     * 冻结时间
     */
    var freezetime: Long = 0

    /**
     * 用户状态：1 在线，2 游戏中，其他为离线
     */
    var status = 0

    /**
     * 是否vip
     */
    var isVip = false

    /**
     * 背景图地址
     */
    var backgroundPictureUrl: String? = ""

    /**
     * 距上次在线的时长，单位：秒
     */
    var lOnlineTime: Long = 0

    /**
     * 实名信息
     */
    var certified = 0

    /**
     * 是否绑定手机号，1：是，0：否
     */
    var bindphone = 0

    /**
     * Neither setRsp overload writes isNew, so its value survives both kinds of refresh.
     */
    var isNew = false

    /**
     * Computed on every read. Status 1 and 2 map to localized strings from the application
     * context, and any other value falls through to the offline description.
     */
    val userStatus: String
        get() = when (status) {
            1 -> DSBaseApp.application.getString(R.string.fig_user_status_online)
            2 -> DSBaseApp.application.getString(R.string.fig_user_status_gaming)
            else -> getOfflineDesc()
        }

    /**
     * lOnlineTime is in seconds. Under 86400 gives the localized just-left text. Under 2592000
     * gives whole days, so 200000 becomes 200000/86400 = 2, shown as "2天前". Anything from 30 days
     * up is capped at "30天前". Negative values take the first branch.
     */
    private fun getOfflineDesc(): String {
        return if (lOnlineTime < 60 * 60 * 24) {
            DSBaseApp.application.getString(R.string.fig_user_status_offline_leave)
        } else if (lOnlineTime < 60 * 60 * 24 * 30) {
            "${lOnlineTime / (60 * 60 * 24)}天前"
        } else {
            "30天前"
        }
    }

    /**
     * A null rsp and a null tUserBase both lead to the reset branch. status, isVip,
     * backgroundPictureUrl and lOnlineTime are left unchanged in either case.
     */
    fun setRsp(rsp: CloudGameUserProfile?) {
        val user: CloudGameUserBase? = rsp?.tUserBase
        if (user != null) {
            uid = user.lUid
            passport = user.sPassport
            nickName = user.sNickName
            avatar = user.sAvatar
            hdavatar = user.sHDAvatar
            gender = user.iGender
            userexp = user.lUserExp
            userlevel = user.iUserLevel
            birthday = user.iBirthday
            sign = user.sSign
            area = user.sArea
            location = user.sLocation
            freezetime = user.lFreezeTime
            certified = user.iCertified
            bindphone = user.iBindPhone

        } else {
            uid = 0
            passport = ""
            nickName = ""
            avatar = ""
            hdavatar = ""
            gender = 0
            userexp = 0
            userlevel = 0
            birthday = 0
            sign = ""
            area = ""
            location = ""
            freezetime = 0
            certified = 0
            bindphone = 0

        }
    }

    /**
     * hdavatar, userexp, userlevel, freezetime, certified and bindphone are left unchanged here,
     * including on the reset branch.
     */
    fun setRsp(rsp: GetCloudGameUserViewCardRsp?) {
        val user = rsp?.tViewCardInfo
        if (user != null) {
            uid = user.lUid
            passport = user.sPassport
            nickName = user.sNickName
            avatar = user.sAvatar
            gender = user.iGender
            birthday = user.iBirthday
            sign = user.sSign
            area = user.sArea
            location = user.sLocation
            status = user.iUserStatus
            backgroundPictureUrl = user.sBackgroundPictureUrl
            // A missing tVipUserInfo compares null to 1, which is false, so the user counts as VIP
            // only when iStatus is exactly 1.
            isVip = user.tVipUserInfo?.iStatus == 1
            lOnlineTime = user.lOnlineTime
        } else {
            uid = 0
            passport = ""
            nickName = ""
            avatar = ""
            gender = 0
            birthday = 0
            sign = ""
            area = ""
            location = ""
            status = 0
            backgroundPictureUrl = ""
            isVip = false
            lOnlineTime = 0
        }
    }

    /**
     * 绑定手机号状态
     */
    val isBindPhone: Boolean
        get() = bindphone == 1
}
