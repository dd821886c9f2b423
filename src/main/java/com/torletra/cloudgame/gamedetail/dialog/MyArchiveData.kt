/*
 * One row's type code, with an optional title and optional archive entity.
 */
package com.torletra.cloudgame.gamedetail.dialog

import com.torletra.applibrary.http.entity.ArchiveItemEntity

internal open class MyArchiveData(val type:Int, val title: String? = null,val data: ArchiveItemEntity? = null
)
