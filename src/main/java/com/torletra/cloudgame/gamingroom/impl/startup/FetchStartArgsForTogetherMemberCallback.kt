/*
 * Fetches game details when joining a together-play session as a member. It builds GameStartArgs
 * with withAccount forced on and passes them to
 * FigStartGamePreprocessor.queryArchiveThenEnterTogetherMember. It does not compare the game
 * against the pending mStartUpArgs; it only clears it. A server error code, an exception or a
 * network failure calls stopGame, and the last two are also logged.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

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

internal class FetchStartArgsForTogetherMemberCallback : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val str = response.body()?.string()
        try {
            val jSONObject = JSONObject(str ?: "{}")
            // getInt throws on a missing errcode, so a null body parsed as "{}" ends in the catch
            // and stopGame.
            val errcode = jSONObject.getInt("errcode")
            // stopGame runs before the toast, which uses a fixed fallback message when errmsg is
            // absent.
            if (errcode != 0) {
                FigStartGamePreprocessor.stopGame()
                ToastUtil.showShort(jSONObject.optString("errmsg", "获取游戏信息失败"))
                return
            }
            val mGameDetailInfo = jSONObject.getJSONObject("data")
            val gameDetailData = Gson().fromJson(mGameDetailInfo.toString(), GameDetailEntity::class.java)
            // The source is always YOWA_DEFAULT and the machine-type slot is an empty string;
            // mIsTrial and togetherPlay are not set here.
            val ga = GameStartArgs(
                gameDetailData.id.toString(),
                gameDetailData.name,
                gameDetailData.main_image_url,
                gameDetailData.mobile_image_url,
                gameDetailData.web_image_url,
                gameDetailData.type == 2,
                gameDetailData.is_vertical == 0,
                gameDetailData.operation_type,
                null,
                null,
                FigGamingRoomSourceEnum.YOWA_DEFAULT.source,
                0,
                0,
                "",
                0,
                "",
                null,
                null
            ).apply {
                this.withAccount = true
            }
            // The pending request is cleared without being read, before the archive query starts.
            FigStartGamePreprocessor.mStartUpArgs = null
            FigStartGamePreprocessor.queryArchiveThenEnterTogetherMember(ga, gameDetailData.id.toString())
        } catch (e: Exception) {
            // Exceptions thrown from queryArchiveThenEnterTogetherMember are caught here too, so
            // they also stop the game.
            FigLogManager.error("FigStartGamePreprocessor", "startTogetherMemberGame parse fail", e)
            FigStartGamePreprocessor.stopGame()
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        FigLogManager.error("FigStartGamePreprocessor", "startTogetherMemberGame getGameDetailInfo fail", t)
        FigStartGamePreprocessor.stopGame()
    }
}
