package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoom

/**
 * 匹配游玩进入/匹配结果。
 */
data class TogetherEnterResult(
    val room: TogetherRoom? = null,
    val errmsg: String? = null,
    val errcode: Int = 0,
    val matchNoRoom: Boolean = false,
    val alreadyInRoom: Boolean = false,
    val inOtherRoom: Boolean = false,
    val existingRoomId: String? = null,
)
