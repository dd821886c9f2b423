/*
 * Declares the user-info data operations. These fetch and modify the current user's profile, bind
 * views to FigUserInfo updates through ViewBinder, and track VIP free games, recently played games
 * and installed games. Each bind call pairs with an unbind or clear-and-unbind call on the same
 * view.
 */
package com.torletra.cloudgame.userinfo

import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CloudGamePlayTimeRank
import java.util.ArrayList

interface IFigUserInfoModule {

    val userInfo: FigUserInfo

    /**
     * Suspends, and the result is nullable, so callers must handle a null FigUserInfo.
     */
    suspend fun fetchCloudGameUserViewCardInfo(uid: Long): FigUserInfo?

    fun fetchUserInfo(tryAgain: Boolean = true)

    fun <V> bindUserInfo(view: V, viewBinder: ViewBinder<V, FigUserInfo>)

    fun <V> unbindUserInfo(view: V)

    fun modifyGender(gender: Int)

    fun modifyBirthday(birthday: Int)

    fun modifyLocation(area: String, location: String)

    fun modifySign(sign: String)

    fun modifyNickname(nickname: String)

    /**
     * The avatar can be supplied as a file path or as raw bytes through the overload below.
     * modifyBackgroundImg follows the same pattern.
     */
    fun modifyAvatar(imgFilePath: String)

    fun modifyAvatar(data: ByteArray)

    /**
     * 用户信息弹窗
     * @param uid 被查询用户id
     * @param originalName 被查询用户昵称
     * @param originalAvatar 被查询用户头像
     * @param view 用户信息弹窗View
     * @param viewBinder 用户信息弹窗viewBinder
     */
    fun <V> fetchAndBindDialogUserInfo(
            uid: Long,
            originalName: String?,
            originalAvatar: String?,
            view: V,
            viewBinder: ViewBinder<V, FigUserInfo>
    )

    /**
     * Binding is keyed by both the view and uid.
     */
    fun <V> bindUserOrVisitorInfo(
            view: V,
            uid: Long,
            viewBinder: ViewBinder<V, FigUserInfo>
    )

    /**
     * Takes the same uid that was passed to bindUserOrVisitorInfo for this view.
     */
    fun <V> unbindUserOrVisitorInfo(view: V, uid: Long)

    /**
     * 解绑并清除缓存
     */
    fun <V> clearAndUnBindDialogUserInfo(view: V)

    fun modifyBackgroundImg(imgFilePath: String)

    fun modifyBackgroundImg(data: ByteArray)

    fun fetchBackgroundUrl()

    fun setIsNew(isNew: Boolean)

    fun fetchVipFreeGameList()

    /**
     * 是否为VIP赠送游戏
     */
    fun isVipFreeGame(gameId: Long): Boolean

    /**
     * 获取最近游戏
     */
    fun <V> fetchAndBindRecentlyGame(view: V, viewBinder: ViewBinder<V, ArrayList<CloudGamePlayTimeRank>?>)

    /**
     * 解除最近游玩游戏绑定并清除缓存
     */
    fun <V> clearAndUnbindRecentlyGame(view: V)

    /**
     * 获取安装过的游戏列表
     */
    fun getInstallGameList()

    /**
     * 是否安装过这个游戏
     */
    fun isInstalledGame(gameId: Int): Boolean

    /**
     * 更新安装列表
     */
    fun updateInstallGame(gameId: Int)
}
