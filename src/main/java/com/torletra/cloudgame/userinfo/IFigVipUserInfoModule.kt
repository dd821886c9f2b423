/*
 * Declares VIP membership state. It can be refreshed with fetchVipUserInfo, read through
 * isVipUser, or pushed to a bound view as Boolean updates. Each binding is released with
 * unbindIsVip on the same view.
 */
package com.torletra.cloudgame.userinfo

import com.duowan.ark.bind.ViewBinder

interface IFigVipUserInfoModule {

    /**
     * 刷新会员信息
     */
    fun fetchVipUserInfo(tryAgain: Boolean = true)

    val isVipUser: Boolean

    fun <V> bindIsVip(view: V, viewBinder: ViewBinder<V, Boolean>)

    fun <V> unbindIsVip(view: V)

}
