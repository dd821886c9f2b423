/*
 * Reads and writes a user's per-game panel settings through the IHttpRequest service from
 * ServiceCenter. It also toggles the room host's keep-alive state through the gaming room module.
 * Settings travel as one JSON string: update serializes a CloudGameUserGameSettingInfo with
 * fastjson, and fetch parses the response's panel string back into one. When the fetch fails, gets
 * a non-zero errcode or gets an empty panel, it substitutes defaultGamePanelInfo instead of
 * passing null. Both HTTP calls send the numeric uid from UserIdGenerator with the game id.
 */
package com.torletra.cloudgame.gamingroom.impl.repository

import com.alibaba.fastjson.JSON
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GamePanelRsp
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.YYT.CloudGameUserGameSettingInfo
import com.dornezo.YYT.GetCloudGameUserGameSettingRsp
import com.dornezo.YYT.GetCloudGameUserHangingRsp
import com.teldevia.oak.componentkit.service.ServiceCenter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FigGameSettingRequestManager {
    private val TAG = "FigGameSettingRequestManager"
    /**
     * Builds a new object on each call, so a caller that edits the returned response cannot change
     * later defaults. iCode is 0, the same as a real success, so a receiver cannot tell this
     * fallback from server data by the code alone.
     */
    fun defaultGamePanelInfo(): GetCloudGameUserGameSettingRsp {
        val gameSettingInfo = CloudGameUserGameSettingInfo()
        gameSettingInfo.iMouseMoveMode = 0
        gameSettingInfo.iMouseClickMode = 0
        gameSettingInfo.iDisplayDelay = 1
        gameSettingInfo.fControlAlpha = 0.5f
        gameSettingInfo.iVideoScale = 0
        gameSettingInfo.fMouseSensitivity = 3f
        gameSettingInfo.iInputKeyboard = 1
        gameSettingInfo.iKeyShake = 1
        gameSettingInfo.iVideoQualitySetting = 3
        val gameSettingRsp = GetCloudGameUserGameSettingRsp()
        gameSettingRsp.iCode = 0
        gameSettingRsp.tSettingInfo = gameSettingInfo
        return gameSettingRsp
    }

    fun getCloudGameUserGameSetting(
        gameId: String, callback: IGetGameSettingCallback?
    ) {
        FigLogManager.info(TAG, "getCloudGameUserGameSetting begin gameId:$gameId")
        (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).getGamePanelInfo(
            UserIdGenerator.getUid().toString(),
            gameId,
            object : Callback<GamePanelRsp> {
                // A network or conversion failure still yields settings: the callback gets the
                // defaults, not null.
                override fun onFailure(call: Call<GamePanelRsp>, t: Throwable) {
                    callback?.onResult(defaultGamePanelInfo())
                }

                override fun onResponse(
                    call: Call<GamePanelRsp>,
                    response: Response<GamePanelRsp>?
                ) {
                    // A null response or a null body, which Retrofit gives for non-2xx statuses,
                    // falls through to the run block and is answered with defaults.
                    response?.body()?.let {
                        FigLogManager.info(TAG, "2024444 getCloudGameUserGameSetting success errcode:${it.errcode} data:${it.data.panel}")
                        // Only errcode 0 with a non-empty panel is parsed; errcode 0 with an empty
                        // panel, or errcode 1, both deliver defaultGamePanelInfo.
                        if(it.errcode == 0 && it.data.panel.isNotEmpty()) {
                            val settingInfo = JSON.parseObject(it.data.panel, CloudGameUserGameSettingInfo::class.java)
                            if(settingInfo != null) {
                                val req = GetCloudGameUserGameSettingRsp()
                                req.iCode = 0
                                req.tSettingInfo = settingInfo
                                callback?.onResult(req)
                            } else {
                                callback?.onResult(defaultGamePanelInfo())
                            }
                        } else {
                            callback?.onResult(defaultGamePanelInfo())
                        }
                    }?: run {
                        callback?.onResult(defaultGamePanelInfo())
                    }
                }
            }
        )
    }

    /**
     * There is no callback, so success or failure only reaches the log.
     */
    fun updateCloudGameUserGameSetting(
        gameId: String?, settingInfo: CloudGameUserGameSettingInfo
    ) {
        // A null or empty game id is logged as an error, and no request is sent.
        if (gameId == null || gameId.isEmpty()) {
            FigLogManager.error(
                TAG, "updateCloudGameUserGameSetting game is null or empty"
            )
            return
        }
        // The whole settings object is sent as one JSON string, the same form
        // getCloudGameUserGameSetting parses from the panel field.
        val settingStr = JSON.toJSONString(settingInfo)
        FigLogManager.info(TAG, "2024444 updateCloudGameUserGameSetting begin gameId:$gameId settingInfo:$settingInfo settingInfoStr:$settingStr")

        (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).updateGamePanelInfo(
            UserIdGenerator.getUid().toString(),
            gameId,
            settingStr,
            object : Callback<BaseRsp> {
                override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                    FigLogManager.error(TAG, "updateCloudGameUserGameSetting Failure")
                }

                override fun onResponse(
                    call: Call<BaseRsp>,
                    response: Response<BaseRsp>?
                ) {
                    // Retrofit calls onResponse for HTTP error statuses too, so reaching this line
                    // does not show that the server stored the settings.
                    FigLogManager.info(TAG, "updateCloudGameUserGameSetting Success:${response?.body()}")
                }

            }
        )
    }

    /**
     * roomId appears only in the log, and handingTime is not passed on; the request goes to
     * setHostAlwaysKeepAlive with isHanding and true. If FigGamingRoomComponent returns no module,
     * nothing is sent and the callback is not called.
     */
    fun updateGameHandingState(
        roomId: String, isHanding: Boolean, handingTime: Long, callback: OnUpdateGameHandingCallback? = null
    ) {
        FigLogManager.info(
            TAG, "请求更新挂机状态 roomId:$roomId , 挂机状态:$isHanding"
        )

        FigGamingRoomComponent.getGamingRoomModule()?.setHostAlwaysKeepAlive(isHanding, true, object : IFigGamingRoomModule.IGameHandingCallback {
            override fun onResult(success: Boolean) {
                // The callback is invoked only with false; a successful change produces no
                // callback.
                if (!success) {
                    callback?.onResult(false)
                }
            }

        })
    }

    fun getCloudGameUserHanging(
        roomId: String, callBack: OnGetCloudGameUserHangingCallBack
    ) {
        FigLogManager.info(
            TAG,
            "查询挂机状态 roomId:$roomId , 挂机uid:${UserIdGenerator.getUserId()?.lUid}"
        )
    }

    /**
     * Declared nullable, though getCloudGameUserGameSetting passes either the parsed settings or
     * the defaults.
     */
    interface IGetGameSettingCallback {
        fun onResult(data: GetCloudGameUserGameSettingRsp?)
    }

    interface OnUpdateGameHandingCallback {
        fun onResult(success: Boolean)
    }

    interface OnGetCloudGameUserHangingCallBack {
        fun onResult(rsp: GetCloudGameUserHangingRsp?)
    }
}
