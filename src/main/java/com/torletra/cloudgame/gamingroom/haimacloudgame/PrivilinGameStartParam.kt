/*
 * Immutable value holder that bundles the game, user and channel identifiers, tokens, an
 * orientation flag, proto data and a room id.
 */
package com.torletra.cloudgame.gamingroom.haimacloudgame

data class PrivilinGameStartParam(
    val gameId: String,
    val gamePackageName: String,
    val cToken: String,
    val userId: String,
    val userToken: String,
    val channelId: String,
    val bId: String,
    val isPortrait: Boolean,
    val protoData: String,
    val roomId: String
)
