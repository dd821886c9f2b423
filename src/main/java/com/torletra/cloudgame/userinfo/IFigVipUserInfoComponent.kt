/*
 * Gives access to the VIP user-info module through a single getter.
 */
package com.torletra.cloudgame.userinfo

interface IFigVipUserInfoComponent {

    fun getModule(): IFigVipUserInfoModule

}
