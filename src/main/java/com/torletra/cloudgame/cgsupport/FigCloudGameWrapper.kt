/*
 * Singleton entry point that implements IFigCloudGameWrapper. Setup runs the interface's default
 * initSDK, then initializes FigGamingRoomWrapper. Starting and resuming a game go to the gaming
 * room UI from FigGamingRoomComponent. Ending a game shows a confirm dialog first. Only a positive
 * click reports a statistics event, chosen by whether FigGamingRoomProcessor is running, and then
 * calls exitGame. registerLogApi and gameStatus just use the interface defaults.
 */
package com.torletra.cloudgame.cgsupport

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.IFigInitCallback
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomLifeCircleEvent
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomStatistics
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.IFigLogApi

object FigCloudGameWrapper : IFigCloudGameWrapper {

    override fun initSDK(
        context: Application,
        isTestEnv: Boolean,
        debuggable: Boolean,
        hotFixVersionCode: Int,
        callback: IFigInitCallback
    ) {
        super.initSDK(
            context,
            isTestEnv,
            debuggable,
            hotFixVersionCode,
            callback
        )
        // The gaming room wrapper is initialized only after the default SDK initialization has
        // returned.
        FigGamingRoomWrapper.init()
    }

    override fun registerLogApi(api: IFigLogApi) {
        super.registerLogApi(api)
    }

    override fun startGame(activity: Activity, gameId: String) {
        FigGamingRoomComponent.getGamingRoomUI().startGame(activity, gameId)
    }

    override fun startGame(activity: Activity, startUpArgs: GameStartArgs) {
        // Only mGameId is passed on, so this behaves the same as startGame(activity, gameId).
        FigGamingRoomComponent.getGamingRoomUI().startGame(activity, startUpArgs.mGameId)
    }

    override fun resumeGame() {
        FigGamingRoomComponent.getGamingRoomUI().resumeGame()
    }

    override fun endGame() {
        // When the activity stack has no top activity, the dialog is built on
        // FigLifecycleManager.mContext instead.
        val activityContext = FigLifecycleManager.gStack.topActivity() ?: FigLifecycleManager.mContext
        // The dialog is told whether a floating window is showing, so it is created in the
        // matching mode.
        val isFloating = FloatingWindowManager.getInstance().isFloatingShown()

        CustomAlertView.Builder(activityContext)
            .setTitle3(R.string.exit_game_title)
            .setMessage3(R.string.exit_game_msg)
            .setPositive4(R.string.exit_game_confirm)
            .setNegative5(R.string.exit_game_cancel)
            .setFloating(isFloating)
            .setOnClickListener2 { dialog: DialogInterface, which: Int ->
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    // Any button other than positive closes the dialog with no report and no exit.
                    return@setOnClickListener2
                }

                //上报点击退出
                if (FigGamingRoomProcessor.isRunning()) {
                    FigGamingRoomStatistics.reportGamingRoomEvent(
                        FigGamingRoomLifeCircleEvent.LifeCircleEvent3010
                    )
                } else {
                    FigGamingRoomStatistics.reportGamingRoomEvent(
                        FigGamingRoomLifeCircleEvent.LifeCircleEvent2170
                    )
                }

                // The exit runs only after the click event has been reported.
                FigGamingRoomComponent.getGamingRoomUI().exitGame()
            }
            .buildAndShow()
    }

    override val gameStatus: FigGamingStatus
        get() = super.gameStatus

}
