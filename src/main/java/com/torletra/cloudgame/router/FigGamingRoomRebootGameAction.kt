/*
 * Handles the resetgame router action. When a non-empty cmdId is present and a live foreground
 * activity exists, it hides the setting panel, restarts the cloud game through the gaming room UI
 * and reports the restart. For mobile games it only shows a toast. DsPretreatmentService reaches
 * it when a route carries ROUTER_KEY_DS_ACTION=resetgame.
 */
package com.torletra.cloudgame.router

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.FigSettingReportManager
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.duowan.ark.util.KLog
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

@Route(path = "/dsAction/resetgame", name = "云电脑重启房间")
class FigGamingRoomRebootGameAction : IRouterAction {

    /**
     * 处理重启游戏动作
     *
     * @param context 上下文
     * @param info    自定义格式
     */
    override fun doAction(context: Context?, info: RouterActionInfo) {
        // cmdId only gates the action. Its value is not used further.
        val cmdId = info.getString("cmdId")

        if (cmdId.isNullOrEmpty()) {
            KLog.info("FigGamingRoomRebootGameAction", "重启游戏参数异常")
            return
        }

        val activity = DSBaseApp.activityStack.currentActivity()
        // Stops when the top of the app's activity stack is missing, is not an Activity, or is
        // finishing, so that no UI work targets a closing screen.
        if (activity !is Activity || activity.isFinishing) {
            return
        }

        // 手游不支持重启
        if (GameConnectManager.isMobile()) {
            ToastUtil.showLong("手游不支持重启")
        } else {
            // The setting panel is hidden before the restart. The two report calls follow only on
            // this path.
            FigConfigTransfer.hideSettingPanel()
            FigGamingRoomComponent.getGamingRoomUI().rebootGame(activity)
            FigGamingRoomReport.actionReboot()
            FigSettingReportManager.reportSettingPanelOptionEvent("help", "", "", "restart_game")
        }
    }
}
