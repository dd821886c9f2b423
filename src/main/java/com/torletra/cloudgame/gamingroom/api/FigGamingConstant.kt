/*
 * Request codes for activity results and permission requests; the values 9000 to 9005 are all
 * distinct, so result callbacks can tell them apart.
 */
package com.torletra.cloudgame.gamingroom.api

object FigGamingConstant {
    const val LOGIN_REQUEST_CODE = 9003
    const val START_GAMING_ROOM_REQUEST_CODE = 9002

    const val PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 9004
    const val PERMISSIONS_REQUEST_ACCESS_LOCATION_SERVICE = 9005

    /**
     * Gaming room前台权限申请code
     */
    const val FLOATING_PERMISSION_REQUEST_CODE = 9000

    /**
     * Gaming room后台权限申请code
     */
    const val FLOATING_PERMISSION_BACKGROUND_REQUEST_CODE = 9001
}
