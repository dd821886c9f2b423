/*
 * Turns a game-detail HTTP response into GameStartArgs and hands it to the caller's onSuccess. A
 * server error code, a parse exception or a network failure calls onError instead. Every outcome
 * is posted through FigLifecycleManager.runOnMainThread. The constructor's source string goes into
 * the args unchanged, and a missing name or image URL becomes an empty string.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.applibrary.http.entity.GameDetailEntity
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取游戏详情并构建 [GameStartArgs] 的回调。
 */
internal class FetchGameStartArgsCallback(
    private val source: String,
    private val onError: () -> Unit,
    private val onSuccess: (GameStartArgs) -> Unit
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // A missing body falls back to "{}". Its optInt("errcode") gives 0, so the code goes
            // on, getJSONObject("data") throws, and the catch calls onError.
            val jsonStr = response.body()?.string() ?: "{}"
            val json = JSONObject(jsonStr)
            // optInt reads a missing or non-numeric errcode as 0, so only a present non-zero code
            // takes this early error path.
            if (json.optInt("errcode") != 0) {
                FigLogManager.warn("FigStartGamePreprocessor", "fetchGameStartArgs fail ${json.optString("errmsg")}")
                FigLifecycleManager.runOnMainThread { onError() }
                return
            }
            val gameDetail = Gson().fromJson(json.getJSONObject("data").toString(), GameDetailEntity::class.java)
            val gameId = gameDetail.id.toString()
            val title = gameDetail.name ?: ""
            // Positional arguments that are not taken from gameDetail or source are fixed null, 0
            // or empty values.
            val args = GameStartArgs(
                gameId,
                title,
                gameDetail.main_image_url ?: "",
                gameDetail.mobile_image_url ?: "",
                gameDetail.web_image_url ?: "",
                gameDetail.type == 2,
                gameDetail.is_vertical == 0,
                gameDetail.operation_type,
                null,
                null,
                source,
                0,
                0,
                "",
                0,
                "",
                null,
                null
            )
            FigLifecycleManager.runOnMainThread { onSuccess(args) }
        } catch (e: Exception) {
            FigLogManager.error("FigStartGamePreprocessor", "fetchGameStartArgs parse fail", e)
            // A failed parse ends in onError on the main thread, just as a server error code does.
            FigLifecycleManager.runOnMainThread { onError() }
        }
    }

    /**
     * Failures reported by Retrofit also end in onError on the main thread, after being logged
     * with the throwable.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        FigLogManager.error("FigStartGamePreprocessor", "fetchGameStartArgs fail", t)
        FigLifecycleManager.runOnMainThread { onError() }
    }
}
