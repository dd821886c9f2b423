package com.torletra.cloudgame.userinfo

/**
 * Entry point exposing the user info UI and module.
 */
interface IFigUserInfoComponent {

    fun getUI(): IFigUserInfoUI

    val module: IFigUserInfoModule
}
