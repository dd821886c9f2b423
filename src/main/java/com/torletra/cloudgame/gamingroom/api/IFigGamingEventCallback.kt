package com.torletra.cloudgame.gamingroom.api

import android.app.Activity

/**
 * 游戏事件回调
 */
interface IFigGamingEventCallback {

    /**
     * 查看广告
     */
    fun watchAd()

    /**
     * 分享
     */
    fun shareGame(activity: Activity, gameId: String, gameName: String, gameIcon: String)

    /**
     * 反馈：返回值表示是否拦截
     */
    fun feedback(
        gameId: String? = null,
        qaType: Int = 0
    ): Boolean

    /**
     * 反馈，传递字符串类型
     *
     * @param activity      上下文activity
     * @param feedBackType  反馈类型
     * @param content       反馈内容
     */
    fun feedback(activity: Activity, feedBackType: String, content: String)

    /**
     * 已购买vip权限
     */
    fun hasVipPrivilege(): Boolean

    /**
     * 已购买queue权限
     */
    fun hasPayQueueCardPrivilege(): Boolean

    /**
     * 已购买time权限
     */
    fun hasPayTimeCardPrivilege(): Boolean

    /**
     * 购买vip或queue中心界面
     */
    fun openVipCenter(type: Int)

    /**
     * 以用户身份购买付费权限
     */
    fun buyPrivilege(type: Int)

    /**
     * 是否是新用户
     * @return true为新用户
     */
    fun isNewUser(): Boolean

    /**
     * 是否是vip用户
     */
    fun isVipUser(): Boolean

    /**
     * 是否已购买付费时长
     */
    fun hasPayGameTime(): Boolean

    /**
     * 是否已购买付费权限
     */
    fun hasPayPrivilege(): Boolean

    /**
     * 打开支付界面
     */
    fun gotoPayActivity()

    /**
     * 开通会员/游戏时长后获取游戏时长信息
     */
    fun gameTime()

    /**
     * 影响悬浮窗遮挡视频
     */
    fun filterFloating(): Boolean
}
