/*
 * Three list sort orders, each pairing a fixed integer code with a display label.
 */
package com.torletra.cloudgame.home.noisbn.module

enum class SortType {

    RecentlyPlayed(0, "按最近玩过"),
    PlayedTime(1, "按游戏时长"),
    GameName(2, "按游戏名称");

    private val type: Int
    private val typeDes: String

    constructor(type: Int, typeDes: String) {
        this.type = type
        this.typeDes = typeDes
    }

    fun getType(): Int {
        return type
    }

    fun getTypeDes(): String {
        return typeDes
    }
}
