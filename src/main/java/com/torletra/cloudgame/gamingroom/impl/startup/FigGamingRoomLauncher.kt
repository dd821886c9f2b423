package com.torletra.cloudgame.gamingroom.impl.startup

import android.app.Activity
import android.content.Intent
import com.torletra.cloudgame.gamingroom.api.FigGamingConstant
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigActivityResultRegistry
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * 游戏房间页面的打开与关闭.
 *
 * The room is started for a result (START_GAMING_ROOM_REQUEST_CODE) from the activity on top; on
 * finish it gives back the time left, its limit status and whether to ask for feedback, which
 * parseIntent puts back on the args of the game it played (kept at the finish, as the stop's answer
 * clears the current game's).
 */
object FigGamingRoomLauncher {
    private const val TAG = "FigGamingRoomLauncher"
    private const val KEY_REMAIN_TIME = "remain_time"
    private const val KEY_NEED_FEEDBACK = "need_feedback"
    private const val KEY_REMAIN_TIME_LIMIT_STATUS = "remain_time_limit_status"
    private var mFinishedArgs: GameStartArgs? = null

    /**
     * Opens the room unless it is already on top.
     */
    fun returnToGamingRoom(startUpArgs: GameStartArgs) {
        val top = FigLifecycleManager.gStack.topActivity()
        FigLogManager.info(TAG, "returnToGamingRoom game=${startUpArgs.mGameId}, top=$top")
        if (top is FigGamingRoomActivity || top !is Activity) {
            return
        }
        val intent = Intent(top, FigGamingRoomActivity::class.java)
        FigActivityResultRegistry.launch(top, FigGamingConstant.START_GAMING_ROOM_REQUEST_CODE, intent)
    }

    /**
     * Brings the app's last activity back to the front, e.g. when the queue ends in background.
     */
    fun returnToApp() {
        val top = FigLifecycleManager.gStack.topActivity() as? Activity ?: return
        val intent = Intent(FigLifecycleManager.mContext, top.javaClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        FigLifecycleManager.mContext.startActivity(intent)
    }

    fun finishGamingRoom(
        resultCode: Int,
        remainTime: Long,
        needFeedback: Boolean,
        remainTimeLimitStatus: Int = 0
    ) {
        FigLogManager.info(TAG, "finishGamingRoom resultCode=$resultCode, remainTime=$remainTime")
        mFinishedArgs = GameConnectManager.mStartUpArgs
        for (ref in FigLifecycleManager.gStack.getActivities()) {
            val activity = ref.get()
            if (activity is FigGamingRoomActivity && !activity.isFinishing) {
                val data = Intent()
                data.putExtra(KEY_REMAIN_TIME, remainTime)
                data.putExtra(KEY_NEED_FEEDBACK, needFeedback)
                data.putExtra(KEY_REMAIN_TIME_LIMIT_STATUS, remainTimeLimitStatus)
                activity.setResult(resultCode, data)
                activity.finish()
            }
        }
    }

    /**
     * The finished room's game args with what the room gave back, or null without a game or a
     * result from the room.
     */
    fun parseIntent(data: Intent): GameStartArgs? {
        val args = mFinishedArgs ?: return null
        if (!data.hasExtra(KEY_REMAIN_TIME)) {
            return null
        }
        args.mRemainTime = data.getLongExtra(KEY_REMAIN_TIME, 0L)
        args.mNeedShowFeedBack = data.getBooleanExtra(KEY_NEED_FEEDBACK, false)
        args.mRemainTimeLimitStatus = data.getIntExtra(KEY_REMAIN_TIME_LIMIT_STATUS, 0)
        return args
    }
}
