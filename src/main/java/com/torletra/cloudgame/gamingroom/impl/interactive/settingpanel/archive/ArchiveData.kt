/*
 * Archive row wrapping one entity and its preformatted time text, always typed as TYPE_ARCHIVE.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import com.torletra.applibrary.http.entity.ArchiveItemEntity

internal class ArchiveData(data: ArchiveItemEntity, val time: String) :
    MyArchiveData(Adapter.TYPE_ARCHIVE, data = data) {
    var selected: Boolean = false
}
