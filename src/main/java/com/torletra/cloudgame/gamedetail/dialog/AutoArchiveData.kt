/*
 * Wraps an archive entity as a type-2 row with day and time labels and an edit-mode selection
 * flag.
 */
package com.torletra.cloudgame.gamedetail.dialog

import com.torletra.applibrary.http.entity.ArchiveItemEntity

/**
 * 自动存档数据
 */
internal class AutoArchiveData(data: ArchiveItemEntity, val day: String, val time: String) :
    MyArchiveData(
        2,
        data = data
    ) {
    var selected = false
}
