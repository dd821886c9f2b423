/*
 * Handles a game list response for TogetherPrepActivity by looking for the record whose game_id
 * equals gameId. A missing body, a non-zero errcode, a null records list or no matching record
 * ends the handling, and the first two also write an error log. On a match it caches the whole
 * list in TogetherRoomManager, stores the game on the activity, sets the icon and refreshes the UI
 * with the current room.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherGameListRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TogetherPrepGameInfoCallback(
    private val gameId: Int,
    private val activity: TogetherPrepActivity,
) : Callback<TogetherGameListRsp> {
    override fun onResponse(call: Call<TogetherGameListRsp>, response: Response<TogetherGameListRsp>) {
        // Retrofit's body() is null for non-2xx responses, so HTTP errors also land in this
        // branch.
        val body = response.body()
        if (body == null) {
            FigLogManager.error(
                "TogetherPrepActivity",
                "loadGameInfo error body=null http=${response.code()} gameId=$gameId",
            )
            return
        }
        val errcode = body.errcode
        if (errcode != 0) {
            FigLogManager.error(
                "TogetherPrepActivity",
                "loadGameInfo error http=${response.code()} errcode=$errcode errmsg=${body.errmsg}",
            )
            return
        }
        val records = body.records ?: return
        val match = records.find { it.game_id == gameId } ?: return
        // The full list is cached only when the requested game is in it.
        TogetherRoomManager.cacheTogetherGames(body.records)
        activity.game = match
        // A blank resolved icon URL is passed as null.
        activity.ivGameIcon.setImageURI(
            TogetherImageHelper.resolveSquareIconUrl(match.mobile_image_url, match.main_image_url)
                ?.takeIf { it.isNotBlank() },
        )
        activity.refreshUi(TogetherRoomManager.currentRoom)
    }

    /**
     * Transport failures are only logged and the UI is left as it is; the throwable is attached
     * only when it is not null.
     */
    override fun onFailure(call: Call<TogetherGameListRsp>, t: Throwable?) {
            if (t != null) {
                FigLogManager.error(
                    "TogetherPrepActivity",
                    "loadGameInfo onFailure gameId=$gameId msg=${t.message}",
                    t,
                )
            } else {
                FigLogManager.error(
                    "TogetherPrepActivity",
                    "loadGameInfo onFailure gameId=$gameId msg=null",
                )
            }
    }

}
