package com.torletra.cloudgame.userinfo.presenter

import com.torletra.cloudgame.userinfo.FigUserInfo

/**
 * What the personal homepage's fragment asks of its presenter: the first load of a user's card,
 * game experience and moments, the next page of moments, and redrawing the list.
 */
interface IPersonalHomePagePresenter {
    fun fetchCategoryData(uid: Long)
    fun fetchCloudGameUserMomentList(uid: Long)
    fun refreshUI()
    fun updateUserInfoBase(figUserInfo: FigUserInfo?, enableEdit: Boolean)
}
