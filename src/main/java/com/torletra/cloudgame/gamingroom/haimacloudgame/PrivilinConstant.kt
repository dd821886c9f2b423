package com.torletra.cloudgame.gamingroom.haimacloudgame

/**
 * Constants of the third-party player. The extra id is the key the vendor gives the app for its
 * sessions; no vendor account here, so it is empty.
 */
object PrivilinConstant {
    const val extraIdKey = ""
}
