/*
 * Groups the request entry points for game control configurations: fetching a game's control
 * config, saving one, and adding, modifying, deleting, selecting and fetching a user's client
 * control configs for a game stage. Each operation has its own single-method callback interface.
 * Save reports a Boolean, and every other operation receives a nullable response object. Most
 * request methods record the call and its game id through FigLogManager. A private helper derives
 * a per-user, per-game cache key whose form depends on the test-environment flag.
 */
package com.torletra.cloudgame.gamingroom.impl.repository

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.YYT.AddCGUserClientControlConfigRsp
import com.dornezo.YYT.CGClientControlsConfig
import com.dornezo.YYT.DelCGUserClientControlConfigRsp
import com.dornezo.YYT.GetCGControlConfigRsp
import com.dornezo.YYT.GetCGUserClientControlConfigRsp
import com.dornezo.YYT.ModifyCGUserClientControlConfigRsp
import com.dornezo.YYT.UpdateSelectCGUserClientControlConfigRsp

object FigControlConfigRequestManager {

    private val TAG = "FigControlConfigRequestManager"

    /**
     * Builds the key from the current user id and the game id, so each user and game pair gets its
     * own entry. When FigLifecycleManager.mTestEvn is set, a _debug suffix is appended. That keeps
     * test-environment entries apart from production ones for the same user and game; for game 42
     * the key ends in _42 in production and _42_debug under test.
     */
    private fun getCacheKey(gameId: String): String {
        return if (!FigLifecycleManager.mTestEvn) {
            String.format("cloudgameui_getUserCloudGameControlConfig_%s_%s", UserIdGenerator.getUserId(), gameId)
        } else {
            String.format("cloudgameui_getUserCloudGameControlConfig_%s_%s_debug", UserIdGenerator.getUserId(), gameId)
        }
    }

    interface OnGetControlConfigCallback {
        /**
         * data defaults to null, so a result can be reported with only the game id;
         * implementations must handle a null response.
         */
        fun onResult(gameId: String, data: GetCGControlConfigRsp? = null)
    }

    /**
     * Unlike the other callbacks, this one carries no response object, only whether the save
     * succeeded.
     */
    interface OnSaveControlConfigCallback {
        fun onResult(success: Boolean)
    }

    interface OnGetClientControlConfigCallback {
        fun onResult(data: GetCGUserClientControlConfigRsp?)
    }

    interface OnAddControlConfigCallback {
        fun onResult(data: AddCGUserClientControlConfigRsp?)
    }

    interface OnModifyControlConfigCallback {
        fun onResult(data: ModifyCGUserClientControlConfigRsp?)
    }

    interface OnDeleteControlConfigCallback {
        fun onResult(data: DelCGUserClientControlConfigRsp?)
    }

    interface OnUpdateSelectControlConfigCallback {
        fun onResult(data: UpdateSelectCGUserClientControlConfigRsp?)
    }

    fun getControlConfig(gameId: String, editorVersion: Int, callback: OnGetControlConfigCallback?) {
        FigLogManager.info(TAG, "getControlConfig gameId=%s, editorVersion=%s", gameId, editorVersion)
    }

    fun saveControlConfig(gameId: String?, configType: Int, configId: Int, editorVersion: Int, data: ByteArray?, callback: OnSaveControlConfigCallback?) {
    }

    fun addCGUserClientControlConfig(gameId: String, gameStageId: String, editorVersion: Int, controlConfig: CGClientControlsConfig, callback: OnAddControlConfigCallback?) {
        FigLogManager.info(TAG, "addCGUserClientControlConfig begin gameId:$gameId")
    }

    fun modifyCGUserClientControlConfig(gameId: String, gameStageId: String, editorVersion: Int, controlConfig: CGClientControlsConfig, callback: OnModifyControlConfigCallback?) {
        FigLogManager.info(TAG, "modifyCGUserClientControlConfig begin gameId:$gameId")
    }

    fun deleteCGUserClientControlConfig(gameId: String, gameStageId: String, configId: Long, callback: OnDeleteControlConfigCallback?) {
        FigLogManager.info(TAG, "deleteCGUserClientControlConfig begin gameId:$gameId")
    }

    fun updateSelectCGUserClientControlConfig(gameId: String, gameStageId: String, configId: Long, callback: OnUpdateSelectControlConfigCallback?) {
        FigLogManager.info(TAG, "updateSelectCGUserClientControlConfig begin gameId:$gameId")
    }

    fun getCGUserClientControlConfig(gameId: String, gameStageId: String, editorVersion: Int, callback: OnGetClientControlConfigCallback?) {
        FigLogManager.info(TAG, "getCGUserClientControlConfig begin gameId:$gameId")
    }
}
