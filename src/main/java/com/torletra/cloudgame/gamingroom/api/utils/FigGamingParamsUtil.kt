/*
 * Turns game parameters into yes/no flags. Three helpers test whether any entry of a string list
 * contains a text from app resources. Three others classify an integer trial type. The resource
 * texts are loaded through FigLifecycleManager.mContext, so that context must be set before the
 * list checks run.
 */
package com.torletra.cloudgame.gamingroom.api.utils

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

object FigGamingParamsUtil {

    /**
     * 游戏参数：是否为腾讯游戏
     *
     * loginTypes 中有一项包含 op_type_tencent_game
     */
    fun isTencentGame(loginTypes: List<String>?): Boolean {
        // A null or empty list yields false. Matching is by substring, so an entry that merely
        // includes the resource text also counts, and the first hit returns at once.
        loginTypes?.forEach {
            if (it.contains(
                    FigLifecycleManager.mContext.resources.getString(
                        R.string.op_type_tencent_game
                    )
                )
            )
                return true
        }
        return false
    }

    /**
     * 游戏参数：是否试玩
     *
     * trialType 为 1 或者 2
     */
    fun isTrialGame(trialType: Int?): Boolean {
        // Null and every value other than 1 or 2 give false, so this equals isLimitTrialGame or
        // isUnLimitTrialGame; for example, 3 gives false in all three.
        if (trialType == 1 || trialType == 2)
            return true
        else {
            return false
        }
    }

    /**
     * 游戏参数：限时试玩
     *
     * trialType 为 1
     */
    fun isLimitTrialGame(trialType: Int?): Boolean {
        return trialType == 1
    }

    /**
     * 游戏参数：不限时试玩
     *
     * trialType 为 2
     */
    fun isUnLimitTrialGame(trialType: Int?): Boolean {
        return trialType == 2
    }

    /**
     * 游戏参数：是否支持手柄
     *
     * vOpType 中有一项包含 op_type_gamepad
     */
    fun isSupportGamePad(vOpType: List<String>?): Boolean {
        vOpType?.forEach {
            if (it.contains(
                    FigLifecycleManager.mContext.resources.getString(
                        R.string.op_type_gamepad
                    )
                )
            )
                return true
        }
        return false
    }

    /**
     * 游戏参数：是否支持多人手柄
     *
     * vOpType 中有一项包含 op_type_multi_gamepad
     */
    fun isSupportMultiGamePad(vOpType: List<String>?): Boolean {
        vOpType?.forEach {
            if (it.contains(
                    FigLifecycleManager.mContext.resources.getString(
                        R.string.op_type_multi_gamepad
                    )
                )
            )
                return true
        }
        return false
    }

}
