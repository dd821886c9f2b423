/*
 * Holds an observable VIP flag that callers bind views to and that onVipUserStatusChanged updates,
 * and forwards the VIP, new-user, paid-time and VIP-center calls to FigGamingRoomComponent's event
 * callback. Each query returns false when no callback is set, and openVipCenter then does nothing.
 * The bound flag and isVipUser are independent: isVipUser asks the callback and never reads the
 * flag.
 */
package com.torletra.cloudgame.gamingroom.impl.vip

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder

object FigGamingRoomVipManager {

    /**
     * Starts as false until onVipUserStatusChanged sets it; bind and unbind are matched by the
     * same v.
     */
    private val mVipUserStatus = DependencyProperty(false)

    fun <V : Any> bindVipUserStatus(v: V?, viewBinder: ViewBinder<V, Boolean>) {
        DependencyUtil.bind(v, mVipUserStatus, viewBinder)
    }

    fun <V : Any> unbindVipUserStatus(v: V?) {
        DependencyUtil.unbind(v, mVipUserStatus)
    }

    fun hasPayGameTime(): Boolean {
        return FigGamingRoomComponent.mGamingEventCallback?.hasPayGameTime() ?: false
    }

    //您是新用户么
    fun isNewUser(): Boolean {
        return FigGamingRoomComponent.mGamingEventCallback?.isNewUser() ?: false
    }

    // 检查用户是否是vip
    fun isVipUser(): Boolean {
        return FigGamingRoomComponent.mGamingEventCallback?.isVipUser() ?: false
    }

    //是否使用vip排队界面
    fun useVipQueueUi(): Boolean {
        // For example, a new user who is not VIP gets true, while with no callback set both checks
        // fall back to false and so does this.
        return isVipUser() || isNewUser()
    }

    fun onVipUserStatusChanged(isVip: Boolean) {
        mVipUserStatus.set(isVip)
    }

    fun openVipCenter() {
        FigGamingRoomComponent.mGamingEventCallback?.openVipCenter(1)
    }
}
