/*
 * Sets GameConnectManager.enableArchive from the saved-game query result, then always continues to
 * FigStartGamePreprocessor.startGameInner with the same activity and args. Archive support is on
 * only when the body exists, errcode is 0 and archive_enable is true. Every other outcome,
 * including a network failure, sets it to false. The flag is written before startGameInner on
 * every path.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import android.app.Activity
import com.torletra.applibrary.http.entity.QueryGameSavedRsp
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 查询游戏存档接口回调
 */
internal class QueryArchiveAndStartGameCallback(private val activity: Activity, private val startUpArgs: GameStartArgs) : Callback<QueryGameSavedRsp> {

    override fun onResponse(call: Call<QueryGameSavedRsp>?, response: Response<QueryGameSavedRsp>?) {
        val res = response?.body()
        // apply returns the non-null body, so the run block is reached only when the response or
        // its body is null.
        res?.apply {
            FigLogManager.info("FigStartGamePreprocessor","querySavedGame errcode:${res.errcode} archive_enable:${res.archive_enable}")
            if (this.errcode != 0) {
                GameConnectManager.enableArchive = false
                FigLogManager.warn("FigStartGamePreprocessor","querySavedGame失败，默认设置存档功能为false")
            } else {
                GameConnectManager.enableArchive = res.archive_enable
                FigLogManager.info("FigStartGamePreprocessor","设置存档功能 enableArchive=${res.archive_enable}")
            }
        } ?: run {
            GameConnectManager.enableArchive = false
            FigLogManager.warn("FigStartGamePreprocessor","querySavedGame响应为空，默认设置存档功能为false")
        }
        // This is reached on all three branches, so a failed or empty query never blocks the
        // start.
        FigStartGamePreprocessor.startGameInner(activity, startUpArgs)
    }

    override fun onFailure(call: Call<QueryGameSavedRsp>?, t: Throwable?) {
        // 默认不开启存档功能
        FigLogManager.error("FigStartGamePreprocessor","querySavedGame失败", t)
        GameConnectManager.enableArchive = false
        FigStartGamePreprocessor.startGameInner(activity, startUpArgs)
    }
}
