/*
 * Handles the startgame router action. It reads the game package from the info under the key named
 * by StartGameAction().game_package. If that package is present and a live foreground activity
 * exists, it starts the game on that activity through the gaming room UI. DsPretreatmentService
 * reaches it when a route carries ROUTER_KEY_DS_ACTION=startgame.
 */
package com.torletra.cloudgame.router

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.router.StartGameAction
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.raldavex.number.NumberEx
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

@Route(path = "/dsAction/startgame", name = "云电脑房间")
class FigGamingRoomRouterAction : IRouterAction {

    /**
     * A null input yields an empty list. Otherwise each split piece is parsed with
     * NumberEx.parseIntOrDefault, falling back to 27, and added through ListEx.add.
     */
    private fun stringParseToIntArray(str: String?): ArrayList<Int?> {
        val arrayList = ArrayList<Int?>()
        val listStr = str?.split("[，,]")
        listStr?.forEach {
            ListEx.add(arrayList, NumberEx.parseIntOrDefault(it, 27))
        }
        return arrayList
    }

    /**
     * 处理启动游戏动作
     *
     * @param context 上下文
     * @param info    自定义格式
     */
    override fun doAction(context: Context?, info: RouterActionInfo) {
        // 解析游戏包名
        val gamePackage: String? = info.getString(StartGameAction().game_package)
        // A missing or empty package is logged and the action is abandoned.
        if (gamePackage.isNullOrEmpty()) {
            KLog.info("FigGamingRoomRouterAction", "启动游戏参数异常")
            return
        }

        val activity = DSBaseApp.activityStack.currentActivity()
        // The game starts only on a current Activity that is not finishing.
        if (activity !is Activity || activity.isFinishing) {
            return
        }
        // 启动游戏
        FigGamingRoomComponent.getGamingRoomUI().startGame(activity, gamePackage)
    }
}
