/*
 * Collects personal-page reporting calls on a singleton, so callers need no instance.
 * reportModifyUserinfo is the only one with a body. It fetches the current user through
 * WupHelper.getUserId() and, via MapEx.put, stores that user's lUid under the key "uid" in a
 * freshly created HashMap.
 */
package com.torletra.cloudgame.userinfo.report

import com.raldavex.collections.MapEx
import com.dornezo.biz.wup.WupHelper
import java.util.HashMap

object FigUserInfoReport {

    fun reportModifyUserinfo() {
        MapEx.put(HashMap<String, Long>(), "uid", WupHelper.getUserId().lUid)
    }

    /**
     * 用户主页访问埋点
     */
    fun reportHomePageVisit(isPageVisit: Boolean, userStatus: Int, isVip: Boolean) {

    }

    /**
     * 内容卡片曝光
     * @param position 卡片位置
     */
    fun reportShowGameExperienceCard(
        position: Int,
        gameId: String,
        gameName: String,
        isMobile: Boolean,
        isEdit: Boolean
    ) {
    }

    /**
     * 点击内容卡片
     * @param position 卡片位置
     */
    fun reportClickGameExperienceCard(
        position: Int,
        gameId: String,
        gameName: String,
        isMobile: Boolean,
        isEdit: Boolean
    ) {
    }

    fun reportModifyProfile() {
    }

    fun reportSave() {
    }

    fun reportShareLink() {
    }

    fun reportShareUserInfo() {
    }

}
