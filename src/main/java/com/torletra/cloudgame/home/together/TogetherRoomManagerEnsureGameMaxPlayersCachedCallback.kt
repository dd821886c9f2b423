/*
 * Receives the together game list and hands its records to TogetherRoomManager's cache, logging
 * network or business errors instead of caching.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherGameListRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TogetherRoomManagerEnsureGameMaxPlayersCachedCallback : Callback<TogetherGameListRsp> {
    override fun onFailure(call: Call<TogetherGameListRsp>, t: Throwable) {
        // The loading flag is cleared on every outcome, failure included, so it does not stay set
        // after a finished request.
        TogetherRoomManager.loadingGameMaxPlayers.set(false)
        TogetherRoomManager.logNetworkError("ensureGameMaxPlayersCached", t)
    }

    override fun onResponse(call: Call<TogetherGameListRsp>, response: Response<TogetherGameListRsp>?) {
        TogetherRoomManager.loadingGameMaxPlayers.set(false)
        val body = response?.body()
        if (body?.errcode != 0) {
            TogetherRoomManager.logBizError("ensureGameMaxPlayersCached", response, body?.errcode, body?.errmsg)
            return
        }
        // Reached only with errcode 0, which also means body is non-null here.
        TogetherRoomManager.cacheTogetherGames(body.records)
    }
}
