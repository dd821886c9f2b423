/*
 * Receives the game entity of a content item the user tapped.
 */
package com.torletra.cloudgame.home.libraryclassification

import com.torletra.applibrary.http.entity.GameEntity

interface IClassificationContentCallBack {
    fun clickContent(gameInfo: GameEntity)
}
