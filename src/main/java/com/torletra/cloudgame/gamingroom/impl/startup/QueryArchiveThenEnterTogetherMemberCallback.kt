/*
 * Does the same archive-flag step for a together-play member. It sets
 * GameConnectManager.enableArchive, then calls
 * FigStartGamePreprocessor.enterTogetherMemberDirectly whether the query succeeded, returned an
 * error or failed.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.applibrary.http.entity.QueryGameSavedRsp
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class QueryArchiveThenEnterTogetherMemberCallback(private val startUpArgs: GameStartArgs) : Callback<QueryGameSavedRsp> {

    override fun onResponse(call: Call<QueryGameSavedRsp>?, response: Response<QueryGameSavedRsp>?) {
        val res = response?.body()
        // The flag is true only for a non-null body with errcode 0 and archive_enable true; a null
        // response or body gives false.
        val enable = res != null && res.errcode == 0 && res.archive_enable
        GameConnectManager.enableArchive = enable
        FigStartGamePreprocessor.enterTogetherMemberDirectly(startUpArgs)
    }

    override fun onFailure(call: Call<QueryGameSavedRsp>?, t: Throwable?) {
        GameConnectManager.enableArchive = false
        FigStartGamePreprocessor.enterTogetherMemberDirectly(startUpArgs)
    }
}
