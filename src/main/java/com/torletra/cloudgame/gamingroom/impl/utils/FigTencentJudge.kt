/*
 * Shows a Tencent account-safety notice before a cloud game starts and then runs the caller's
 * OnJudgeAction. judge() sends reconnect sources, non-Tencent games and a relaunch of the game
 * already running straight to onAction. Otherwise it stores a per-user token in Config, builds a
 * message whose tail links to TENCENT_URL, and shows a non-cancelable FigNoticeAlert on the top
 * activity. Each listener callback except onDialogShow ends by running the action.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import com.torletra.cloudgame.gamingroom.alert.FigNoticeAlert
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomSourceEnum
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.utils.FigGamingParamsUtil
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.dornezo.kkk.ui.CustomClickableSpan as FigClickableSpan
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.mtp.utils.Config

class FigTencentJudge {
    
    /**
     * judge() runs this callback either directly or from the dialog listener; it is not run when
     * no top activity is found.
     */
    interface OnJudgeAction {
        /**
         * 满足条件的操作
         */
        fun onAction()
    }
    
    companion object {
        const val TAG = "FigTencentJudge"
        
        /**
         * 链接
         */
        const val TENCENT_URL = "https://aq.qq.com/cn2/mobile_index"
        
        /**
         * 腾讯游戏账号安全提示，确认后执行 action
         */
        fun judge(startUpArgs: GameStartArgs, action: OnJudgeAction) {
            // 如果是重连
            if (FigGamingRoomSourceEnum.CRASH_RECONNECT.source == startUpArgs.mSource || FigGamingRoomSourceEnum.CROSS_RECONNECT.source == startUpArgs.mSource
                || FigGamingRoomSourceEnum.QUEUE_RECONNECT.source == startUpArgs.mSource) {
                // All three reconnect sources skip every check below, including the Tencent
                // prompt.
                action.onAction()
                return
            }
            // 如果是腾讯游戏，就需要提示
            if (FigGamingParamsUtil.isTencentGame(startUpArgs.mLoginTypes)) {
                // 如果已经开始，并且就是这个游戏，就不需要再弹了
                if (FigGamingStatusManager.isStarted()) {
                    // A Tencent game skips the prompt only when a game is running and its room UI
                    // has the same game id; a different running game still gets the prompt.
                    if (startUpArgs.mGameId == FigGamingRoomComponent.getGamingRoomUI()?.gameId) {
                        action.onAction()
                        return
                    }
                }
                val activity: Context? = FigLifecycleManager.gStack.topActivity()
                // Without a top activity there is nothing to host the dialog, so judge() logs and
                // returns without running the action.
                if (activity == null) {
                    FigLogManager.info(TAG, "activity不能为null")
                    return
                }
                // Stores the current uid under the same key and value that the listener returns
                // from onShowToken and onShowTokenValue below.
                Config.getInstance(FigLifecycleManager.mContext)
                    .setString("fig_qq_account_will_no_safe", UserIdGenerator.uid.toString())
                val content = SpannableStringBuilder()
                content.append(FigLifecycleManager.mContext.getString(R.string.fig_tencent_judge_display))
                // 可点击链接
                val clickInterval = ClickInterval(1000, 0x101)
                val link: Int = FigLifecycleManager.mContext.resources.getColor(R.color.fig_notice_text_color)
                val lastIndex: Int = FigLifecycleManager.mContext.resources.getColor(R.color.transparent)
                // The span covers the last seven characters of the message. For a 30-character
                // string lastIndex is 29, so the span runs from 23 up to, but excluding, 30. The
                // display string needs at least seven characters, or setSpan gets a negative
                // start.
                content.setSpan(object : FigClickableSpan(link, lastIndex, false) {
                    override fun onClick(widget: View) {
                        if (clickInterval.acceptClick()) {
                            try {
                                val uri = Uri.parse(TENCENT_URL)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                // mContext need not be an Activity, and starting an activity from
                                // a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                FigLifecycleManager.mContext.startActivity(intent)
                            } catch (e: Exception) {
                                // If starting the view intent throws, the same link opens through
                                // the in-app web router on the top activity, with the share and
                                // refresh buttons hidden.
                                val bundle = HYWebRouterParamBuilder()
                                    .setShowShareButton(false)
                                    .setShowRefershButton(false)
                                    .bundle
                                HYWebRouter.openUrl(FigLifecycleManager.gStack.topActivity(), TENCENT_URL,
                                    bundle)
                            }
                        }
                    }
                    
                }, content.lastIndex - 6, content.lastIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val builder = FigNoticeAlert.Builder(activity)
                // The dialog is non-cancelable, so closing it goes through the listener callbacks
                // below.
                builder.setCancelable(false)
                builder.setTitle(FigLifecycleManager.mContext.getString(R.string.fig_tencent_judge_title))
                builder.setMessage(content)
                builder.setPositiveText("我知道了")
                builder.setNegativeText("不再提醒")
                builder.setListener(object : FigNoticeAlert.OnFigNoticeActionListener {
                    
                    override fun onDialogShow() {
                        FigGamingRoomReport.reportTencentJudgeShow()
                    }
                    
                    // The positive and negative buttons both report the choice (true or false),
                    // dismiss the dialog and then run the action, so the action runs whichever
                    // button is pressed.
                    override fun onPositive(dialog: Dialog) {
                        FigGamingRoomReport.reportTencentJudgeAction(true)
                        dialog.dismiss()
                        action.onAction()
                    }
                    
                    // Runs the action with no report and no dismiss call, unlike the two button
                    // callbacks.
                    override fun onWillNotShow() {
                        action.onAction()
                    }
                    
                    override fun onNoShow(dialog: Dialog) {
                        FigGamingRoomReport.reportTencentJudgeAction(false)
                        dialog.dismiss()
                        action.onAction()
                    }
                    
                    // This key and value must match what was written to Config above.
                    override fun onShowToken(): String {
                        return "fig_qq_account_will_no_safe"
                    }
                    
                    override fun onShowTokenValue(): String {
                        return UserIdGenerator.uid.toString()
                    }
                })
                builder.show()
                return
            }
            // Non-Tencent games run the action with no prompt.
            action.onAction()
        }
    }
    
}
