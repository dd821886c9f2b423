/*
 * Keeps an in-memory record, in insertion order, of voted game ids mapped to their module id, and
 * supplies the vote module id, which depends on the environment.
 */
package com.torletra.cloudgame.home.game.module

import com.torletra.applibrary.DSArkValue
import com.duowan.ark.util.KLog

object FigPreReleaseGameVoteHelper {
    private const val TAG = "FigPreReleaseGameVoteHelper"

    /**
     * Keyed by game id, so a repeat vote replaces the stored module id. getVotedGame returns this
     * live map, not a copy.
     */
    private val mVotedGameSet = linkedMapOf<String,/*module id*/Int>()

    fun addVotedGame(moduleId: Int, gameId:String){
        KLog.info(TAG, "addVotedGame gameId=$gameId")
        mVotedGameSet[gameId] = moduleId
    }

    fun clearVotedGame(){
        KLog.info(TAG, "clearVotedGame")
        mVotedGameSet.clear()
    }

    fun getModuleId():Int{
        return if (DSArkValue.isTestEnvironment()) 97 else 139
    }

    fun getVotedGame(): Map<String, Int> = mVotedGameSet

}
