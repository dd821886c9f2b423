/*
 * Section header row whose count and total are filled in after construction.
 */
package com.torletra.cloudgame.gamedetail.dialog

internal class TitleData(
    type: Int, title: String?, var count: Int = 0,
    var total: Int = 0
) : MyArchiveData(type, title) {
}
