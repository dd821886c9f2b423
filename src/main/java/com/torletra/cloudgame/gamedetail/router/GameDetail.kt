package com.torletra.cloudgame.gamedetail.router

/**
 * Parameter names of the "/dsAction/gamedetail" action.
 */
class GameDetail {
    val game_id = "game_id"
    val next_action = "next_action"
    val content = "content"
}
