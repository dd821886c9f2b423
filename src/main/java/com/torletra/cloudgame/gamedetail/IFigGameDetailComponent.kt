/*
 * Declares one entry point that opens a game's detail view from a Context, with source optional.
 */
package com.torletra.cloudgame.gamedetail

import android.content.Context

interface IFigGameDetailComponent{
    fun startGameDetail(context: Context, gameId: String, gameName: String, source: String = "")
}
