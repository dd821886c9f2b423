/*
 * One archive-list row: a type code plus an optional heading or archive entry.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import com.torletra.applibrary.http.entity.ArchiveItemEntity

internal open class MyArchiveData(
    val type: Int,

    val title: String? = null,

    // 非空时，为存档数据
    val data: ArchiveItemEntity? = null
)
