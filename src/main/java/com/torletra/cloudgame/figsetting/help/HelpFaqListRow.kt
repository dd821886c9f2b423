/*
 * One FAQ list entry: id, title and an optional category name, which defaults to null and makes
 * the adapter hide the label.
 */
package com.torletra.cloudgame.figsetting.help

data class HelpFaqListRow(
    val id: Int,
    val title: String,
    val categoryName: String? = null
)
