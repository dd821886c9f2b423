/*
 * Holds a selected tag index together with an optional list of game categories.
 */
package com.torletra.cloudgame.home.libraryclassification.Bean

import com.torletra.applibrary.http.entity.GameCategoryEntity

data class ClassificationTagEvent(
    val selectedIndex: Int,
    val categoryList: ArrayList<GameCategoryEntity>?
)
