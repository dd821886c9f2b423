/*
 * Exposes the user-info UI entry point and the data module as two read-only properties.
 */
package com.torletra.cloudgame.userinfo

interface IFigUserInfoComponent {

    val ui: IFigUserInfoUI

    val module: IFigUserInfoModule
}
