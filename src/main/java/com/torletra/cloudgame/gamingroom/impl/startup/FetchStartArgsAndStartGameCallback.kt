/*
 * Fetches game details for a normal start, builds GameStartArgs and continues to
 * FigStartGamePreprocessor.queryArchiveAndStartGame. It reads the shared
 * FigStartGamePreprocessor.mStartUpArgs and then clears it. That pending request decides whether
 * the returned game is accepted and supplies the withAccount, trial and together-play flags. A
 * server error code, an exception or a network failure all end in
 * FigStartGamePreprocessor.stopGame.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import android.app.Activity
import com.torletra.applibrary.http.entity.GameDetailEntity
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomSourceEnum
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class FetchStartArgsAndStartGameCallback(
    private val machineType: String,
    private val activity: Activity
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        var str = response.body()?.string()
        try {
            str = str ?: "{}"
            val jSONObjectGetGameInfo = JSONObject(str)
            // getInt throws when errcode is missing, so a null body parsed as "{}" goes to the
            // catch and stopGame.
            val errcodeGetGameInfo = jSONObjectGetGameInfo.getInt("errcode")
            // A non-zero errcode shows the server message and ends in stopGame.
            if (errcodeGetGameInfo == 0) {
                val mGameDetailInfo = jSONObjectGetGameInfo.getJSONObject("data")
                val gameDetail = Gson().fromJson(mGameDetailInfo.toString(), GameDetailEntity::class.java)
                // If a pending request exists for a different game id, the response is dropped
                // with only a toast. stopGame is not called and mStartUpArgs stays set. getString
                // throws if errmsg is absent, which reaches stopGame through the catch. With no
                // pending request, any game id is accepted.
                if (FigStartGamePreprocessor.mStartUpArgs != null && gameDetail.id.toString() != FigStartGamePreprocessor.mStartUpArgs?.mGameId) {
                    ToastUtil.showShort(jSONObjectGetGameInfo.getString("errmsg"))
                    return
                }
                // The source is always YOWA_DEFAULT here, and machineType from the constructor
                // fills its slot.
                val ga = GameStartArgs(
                    gameDetail.id.toString(),
                    gameDetail.name,
                    gameDetail.main_image_url,
                    gameDetail.mobile_image_url,
                    gameDetail.web_image_url,
                    gameDetail.type == 2,
                    gameDetail.is_vertical == 0,
                    gameDetail.operation_type,
                    null,
                    null,
                    FigGamingRoomSourceEnum.YOWA_DEFAULT.source,
                    0,
                    0,
                    "",
                    0,
                    machineType,
                    null,
                    null
                ).apply {
                    // The null-safe comparisons pick the defaults. With no pending request,
                    // withAccount becomes true, while mIsTrial and togetherPlay become false.
                    this.withAccount = FigStartGamePreprocessor.mStartUpArgs?.withAccount != false
                    this.mIsTrial = FigStartGamePreprocessor.mStartUpArgs?.mIsTrial == true
                    this.togetherPlay = FigStartGamePreprocessor.mStartUpArgs?.togetherPlay == true
                }
                FigLogManager.info("QueryGameStatus", "fetchGameDetail gameId=${ga.mGameId} togetherPlay=${ga.togetherPlay}")
                FigLogManager.info("FigStartGamePreprocessor", "cyjjj getGameDetailInfo gameId:${ga.mGameId} startUpArgs:$ga")
                // Clearing the pending request here means a later detail response passes the id
                // check for any game.
                FigStartGamePreprocessor.mStartUpArgs = null
                FigStartGamePreprocessor.queryArchiveAndStartGame(activity, ga, gameDetail.id.toString())
            } else {
                ToastUtil.showShort(jSONObjectGetGameInfo.optString("errmsg"))
                FigStartGamePreprocessor.stopGame()
            }
        } catch (e: Exception) {
            // Any exception, including JSON errors and ones thrown from queryArchiveAndStartGame,
            // stops the game without a toast or log.
            FigStartGamePreprocessor.stopGame()
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Network failures stop the game silently, with no log or toast.
        FigStartGamePreprocessor.stopGame()
    }
}
