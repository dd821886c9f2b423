package com.dornezo.kkk.base.share.api2.api

import android.app.FragmentManager
import com.dornezo.kkk.base.share.api2.listener.OnUserShareListener

/**
 * <PRE>
 * 主要功能: 用户名片分享
 * </PRE>
 */
interface IFigUserShareComponent {

    /**
     * 显示 用户名片分享
     * @param fragmentManager FragmentManager
     * @param uid 分享的用户ID
     * @param listener 监听
     */
    fun showUserShareDialog(fragmentManager: FragmentManager?, uid: Long, listener: OnUserShareListener)
}
