/*
 * Lets the host app give the gaming room the user's identity, login state, source tag and auth
 * info.
 */
package com.torletra.cloudgame.gamingroom.api

interface IFigInitCallback {
    /**
     * 用户ID
     */
    fun getUserId(): ByteArray

    /**
     * 是否已登录
     */
    fun isLogin(): Boolean

    /**
     * 是否已登录是有效登录
     */
    fun validLogin(): Boolean

    /**
     * 来源标识
     */
    fun getAppSrc(): String

    /**
     * 获取E平台相关信息
     */
    fun getH5AuthInfoEx(): String
}
