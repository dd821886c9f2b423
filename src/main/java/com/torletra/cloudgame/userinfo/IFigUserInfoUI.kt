/*
 * Declares the entry for showing a user-info pop-up, with source defaulting to 0.
 */
package com.torletra.cloudgame.userinfo

interface IFigUserInfoUI {

    fun showUserInfoPopUp(uid: Long, originalName: String?, originalAvatar: String?, source: Int = 0)

}
