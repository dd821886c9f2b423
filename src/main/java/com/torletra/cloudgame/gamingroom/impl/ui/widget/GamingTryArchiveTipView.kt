/*
 * Shows a banner for a trial game archive with a minutes:seconds countdown, and offers to buy the
 * archive when the time runs out. On attach the view registers with FigGameArchiveManager, whose
 * updates reach updateTrail: a trial state fetches the trial time from the server, and any other
 * state hides the banner. A successful fetch goes to updateTryArchive, which stores the data,
 * shows the banner and starts a CountDownTimer; when the time ends it opens a non-cancelable alert
 * offering purchase or exit. A purchase clears the trial flag and asks the server to switch
 * archives. trailGameData and countDownTimer are shared by these steps, and the buy paths do
 * nothing until a fetch has stored data.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.http.BaseDataRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GetTrailGameTimeRsp
import com.torletra.applibrary.http.entity.SwitchArchiveRsp
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.archive.FigGameArchiveManager
import com.torletra.cloudgame.gamingroom.impl.archive.TrailGameData
import com.torletra.cloudgame.gamingroom.impl.archive.TrailGameUpdateInfo
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.ui.archive.GameArchivePurchaseDialog
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.ViewBinder
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 存档试玩UI
 **/
class GamingTryArchiveTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        private const val TAG = "GamingTryArchiveTipView"
    }

    private val archiveInfoView: TextView
    private val tryTimeView: TextView
    /**
     * Written only by updateTryArchive. While it is null, showPayDialog and switchArchive return
     * without doing anything.
     */
    private var trailGameData: TrailGameData? = null
    /**
     * Cancelled before each replacement and on detach, so at most one countdown from this view is
     * running.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Attaching to this LinearLayout makes the inflated views children of this view, so the
        // findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.ds_gaming_try_archive, this, true)
        archiveInfoView = findViewById(R.id.ds_gaming_try_archive_text)
        tryTimeView = findViewById(R.id.ds_gaming_try_archive_time)
        // Passes null because no alert is open to dismiss when the purchase comes from the banner
        // button.
        findViewById<View>(R.id.ds_gaming_try_archive_buy).setOnClickListener {
            showPayDialog(null)
        }
        // Sets the archive manager's trial flag from the connection state once, when the view is
        // constructed.
        FigGameArchiveManager.setTrailGame(GameConnectManager.isTrialGame())
    }

    /**
     * Returns early without a game id. Only errcode 0 updates the banner; other codes and failures
     * leave the earlier banner and timer unchanged.
     */
    private fun getTrialGameTime() {
        val gameId = GameConnectManager.getGameId() ?: return
        FigLogManager.info(TAG, "getTrialInfo $gameId")
        ServiceCenter.getService(IHttpRequest::class.java).getTrailGameTime(
            gameId,
            object : Callback<GetTrailGameTimeRsp?> {
                override fun onResponse(
                    call: Call<GetTrailGameTimeRsp?>,
                    response: Response<GetTrailGameTimeRsp?>?
                ) {
                    val timeRsp = response?.body()
                    FigLogManager.info(
                        TAG,
                        "getTrialTime res -> code:${timeRsp?.errcode}, msg: ${timeRsp?.errmsg}, time: ${timeRsp?.trial_game_time_ts} title: ${timeRsp?.title}, sale_info_id;${timeRsp?.sale_info_id}"
                    )
                    // The safe-call comparison proves timeRsp is non-null, so the fields below are
                    // read without null checks.
                    if (timeRsp?.errcode == 0) {
                        updateTryArchive(
                            TrailGameData(
                                timeRsp.title,
                                timeRsp.archive_id,
                                timeRsp.sale_info_id,
                                timeRsp.sale_price,
                                timeRsp.trial_game_time_ts,
                                timeRsp.server_ts,
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<GetTrailGameTimeRsp?>, t: Throwable) {

                }
            })
    }

    /**
     * setCancelable(false) means the player can only buy or exit. Buy passes this alert on so it
     * closes only after the purchase succeeds.
     */
    internal fun showNoRemainTip() {
        CustomAlertView.Builder(context)
            .setTitle2("是否购买存档")
            .setMessage2("您的存档体验时间已到\n是否购买这个存档？")
            .setPositive3("购买")
            .setPositiveBackground(R.drawable.ds_archive_buy_btn)
            .setNegative3("退出游戏")
            .setOnClickListener2 {
                    dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showPayDialog(dialog)
                } else {
                    (FigGamingRoomComponent.getGamingRoomModule(false) as FigGamingRoomModule?)?.mUI?.exitGamingRoom()
                }
            }
            .setCancelable(false)
            .buildAndShow()
    }

    /**
     * Needs a FragmentActivity host and stored trial data, or it silently returns.
     */
    private fun showPayDialog(tipDialog: DialogInterface?) {
        val activity = context as? FragmentActivity ?: return
        val data = trailGameData ?: return
        val fragmentManager = activity.supportFragmentManager
        GameArchivePurchaseDialog.show(
            fragmentManager,
            data.archiveName,
            data.saleInfoId,
            data.price,
        ) {
            // 购买成功
            FigGameArchiveManager.setTrailGame(false)
            // 清除提示
            tipDialog?.dismiss()
            // 开始切档
            switchArchive()
        }
    }

    /**
     * 切换到已购
     */
    private fun switchArchive() {
        // The guards need a numeric game id and a positive archive id. For example, "123" becomes
        // 123, while "abc" stops the switch.
        val gameId = GameConnectManager.getGameId() ?: return
        val gameIdInt = gameId.toIntOrNull() ?: return
        val archiveId = trailGameData?.archiveId ?: return
        if (archiveId <= 0) return
        FigLogManager.info(TAG, "switchArchive gameId:${gameIdInt}, archiveId: ${archiveId}")
        ServiceCenter.getService(IHttpRequest::class.java).switchArchive(
            archiveId,
            gameIdInt,
            object : Callback<BaseDataRsp<SwitchArchiveRsp>?> {
                override fun onFailure(
                    call: Call<BaseDataRsp<SwitchArchiveRsp>?>,
                    t: Throwable,
                ) {
                    FigLogManager.error(TAG, "switchArchive error ", t)
                }

                // The response body is not checked, so any HTTP response is logged as success.
                override fun onResponse(
                    call: Call<BaseDataRsp<SwitchArchiveRsp>?>,
                    resp: Response<BaseDataRsp<SwitchArchiveRsp>?>,
                ) {
                    FigLogManager.info(TAG, "switchArchive success")

                }
            },
        )
    }

    /**
     * Called by the manager binder. True fetches fresh trial time, and false clears the data and
     * hides the banner.
     */
    internal fun updateTrail(isTrail: Boolean) {
        FigLogManager.info(TAG, "updateTrail isTrail:$isTrail")
        if (isTrail) {
            getTrialGameTime()
        } else {
            updateTryArchive(null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTryArchive(tryArchive: TrailGameData?) {
        // The old timer is cancelled first so its onFinish cannot raise the expiry alert for data
        // that has been replaced.
        countDownTimer?.cancel()
        trailGameData = tryArchive
        if (tryArchive == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // Closing only hides the banner; the countdown keeps running and will still show the
        // expiry alert.
        findViewById<View>(R.id.ds_gaming_try_archive_close).setOnClickListener {
            visibility = GONE
        }
        val remainTime = tryArchive.remainTime()
        // If the time has already run out, the alert shows at once and no countdown starts.
        if (remainTime <= 0) {
            showNoRemainTip()
            return
        }
        archiveInfoView.text = "正在试玩存档【${tryArchive.archiveName}】," +
                "试玩剩余时间:"
        // Ticks once per second. Minutes are not capped at 59: 125000 ms gives "02:05", and
        // 3,700,000 ms gives "61:40".
        countDownTimer = object : CountDownTimer(remainTime, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                tryTimeView.text = "00:00"
                showNoRemainTip()
            }

            @SuppressLint("DefaultLocale")
            override fun onTick(millisUntilFinished: Long) {
                val str = String.format(
                    "%02d:%02d",
                    millisUntilFinished / 1000 / 60,
                    millisUntilFinished / 1000 % 60
                )
                tryTimeView.text = str
            }
        }.also { it.start() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null update counts as not trial, so the banner is hidden.
        FigGameArchiveManager.bindTrail(this, object : ViewBinder<GamingTryArchiveTipView, TrailGameUpdateInfo?>() {
            override fun bindView(source: GamingTryArchiveTipView?, target: TrailGameUpdateInfo?): Boolean {
                source?.updateTrail(target?.isTrail == true)
                return true
            }
        })
    }

    /**
     * The countdown restarts only through a later updateTryArchive call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
        FigGameArchiveManager.unbindTrail(this)
    }
}
