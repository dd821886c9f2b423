/*
 * Keeps the current game id and the ordered list of tip strings in process-wide state, and stores
 * whether each tip is turned on or off in Config. Each stored value is keyed by user id, game id
 * and tip text. setGameID should run before the tips are read or written, because the key uses
 * whatever id is held at that moment; reset clears both fields.
 */
package com.torletra.cloudgame.gamingroom.impl.gamedesc

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.mtp.utils.Config

object FigGamingDescConfig {

    private const val SHOW_GAMING_DESC = "show_gaming_desc"
    @JvmStatic
    private var gameID:String? = null
    @JvmStatic
    private var gamingDescList:ArrayList<String>?=null

    private const val GAMING_DESC_ENABLE = 1
    private const val GAMING_DESC_DISABLE = 0
    /**
     * Default returned by Config when the user has never chosen for a tip.
     */
    private const val GAMING_DESC_USER_NOT_SET = -1

    fun setGameID(gameID: String?) {
        this.gameID = gameID
    }

    fun setGamingDescList( gamingDescList: ArrayList<String>?) {
        this.gamingDescList = gamingDescList
    }

    fun getGamingDescList(): ArrayList<String>? {
        return gamingDescList
    }

    fun reset() {
        gameID = null
        gamingDescList = null
    }

    /**
     * A null gameID goes into the key as the text "null". The key looks like
     * uid_game_show_gaming_desc_tip.
     */
    fun enableShowGamingDesc(gamingDesc:String,open:Boolean){
        Config.getInstance(FigLifecycleManager.mContext).setInt(UserIdGenerator.getUid().toString() + "_" + gameID + "_" + SHOW_GAMING_DESC + "_" + gamingDesc, if (open) GAMING_DESC_ENABLE else GAMING_DESC_DISABLE)
    }

    //提示被用户取消则不展示，其他两种情况都展示
    fun isNeedShowGamingDesc(gamingDesc:String):Boolean{
        val result = Config.getInstance(FigLifecycleManager.mContext).getInt(UserIdGenerator.getUid().toString() + "_" + gameID + "_" + SHOW_GAMING_DESC + "_" + gamingDesc, GAMING_DESC_USER_NOT_SET)
        // Only an explicit off (0) hides a tip, so 1 and the unset -1 both return true.
        return (result == GAMING_DESC_ENABLE || result == GAMING_DESC_USER_NOT_SET)
    }
}
