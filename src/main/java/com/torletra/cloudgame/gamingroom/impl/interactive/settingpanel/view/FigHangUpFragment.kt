/*
 * Shows and controls holding the cloud game session for a set time from the settings panel. On
 * each resume it asks the HTTP service for hold info, which sets the remaining playable minutes,
 * whether a hold is running, its length and its start, and then redraws the button and slider. The
 * button sends a HoldGameReq over DSSignal, and the state changes only when the matching
 * HoldGameRes reaches mHoldGameListener, which shows a toast and redraws again. While a hold runs,
 * a runnable posted through FigLifecycleManager counts down its remaining time, and onDestroyView
 * removes it along with the listener registered in onViewCreated.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.HoldGameRsp
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomUI
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.FigSettingReportManager
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.FastClickUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.cloudgame.payorder.IPayOrderModule
import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto
import com.torletra.signal.DSSignal
import com.torletra.signal.DisMessageListener
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FigHangUpFragment : Fragment() {

    companion object {
        private const val TAG = "FigHangUpFragment"
        /**
         * Threshold in minutes: at or below it the button opens the pay page instead of holding,
         * and above it it is the shortest hold the slider offers.
         */
        private const val MIN_MINUTE = 10L// 10分钟
    }

    private var mHangUpTimeView: TextView? = null
    private var mSwitchHangUp: TextView? = null
    private var mSeekBar: SeekBar? = null
    /**
     * Volatile so a value written in the signal or HTTP callbacks is seen by any thread that reads
     * it; it is written only through setIsHandingUp.
     */
    @Volatile
    private var mHangingUp = false

    //设置的挂机时长
    private var mSetSecond = 0L

    //开始挂机时间 按秒来算
    private var mStartTime = 0L

    //当前可用挂机时间最大值
    private var mCanHangUpMaxMinute = 0L

    /**
     * Looks up the views and wires the button and slider; it is called from onViewCreated for each
     * new view.
     */
    private fun initView(view: View) {
        mSwitchHangUp = view.findViewById(R.id.tv_button_switch)
        mSeekBar = view.findViewById(R.id.control_time_seek_bar)
        mHangUpTimeView = view.findViewById(R.id.fig_setting_handing_time)
        // Acts on the state at the time of the tap: with too little time it opens the pay page,
        // while a hold runs it asks for confirmation before stopping, and otherwise it starts a
        // hold of mSetSecond seconds.
        mSwitchHangUp?.setOnClickListener {
            //应该屏蔽快速点击
            if (FastClickUtil.isFastClick()) {
                KLog.info(TAG, "fastclick")
                return@setOnClickListener;
            }
            val reportAction = if (mHangingUp) {
                "stop_onhook"
            } else {
                "start_onhook"
            }
            // Reported before the branch below, so a tap that goes to the pay page is still
            // reported as start_onhook or stop_onhook.
            FigSettingReportManager.reportSettingPanelOptionEvent("onhook", "", "", reportAction)
            if (mCanHangUpMaxMinute <= MIN_MINUTE) {
                (ServiceCenter.getService(IPayOrderModule::class.java))
                    .gotoPayActivity(IPayOrderModule.PAY_ACTIVITY_GOTO_PLAYTIME ,"/game_time")
            }else if (mHangingUp) {
                CustomAlertView.Builder(context)
                    .setTitle3(R.string.game_end_handing_title)
                    .setMessage3(R.string.game_end_handing_msg)
                    .setPositive4(R.string.queue_poll_confirm)
                    .setNegative5(R.string.queue_poll_cancel)
                    .setCanceledOnTouchOutside(false)
                    .setOnClickListener2 { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Only the positive button stops the hold; cancelling leaves the state
                            // unchanged.
                            performHangUp(!mHangingUp)
                        }
                    }
                    .buildAndShow()
            } else {
                performHangUp(!mHangingUp)
            }
        }

        mSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (mCanHangUpMaxMinute > MIN_MINUTE) {
                    // Maps progress linearly from MIN_MINUTE up to the maximum, with 100 as the
                    // divisor: with 130 minutes available, progress 50 gives 50*120/100+10 = 70
                    // minutes, so mSetSecond becomes 4200 and the label reads 1小时10分. Integer
                    // division drops any fraction.
                    val minute =
                        progress * (mCanHangUpMaxMinute - MIN_MINUTE) / 100 + MIN_MINUTE
                    mSetSecond = minute * 60
                    val hour = minute / 60
                    val min = minute % 60
                    mHangUpTimeView?.text = "${hour}小时${min}分"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the fragment's current root view if one exists, otherwise inflates the layout
        // without attaching it.
        return view ?: inflater.inflate(R.layout.fig_handing_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KLog.info(TAG, "onDestroyView")
        // Cancels any pending countdown tick and unregisters the listener added in onViewCreated,
        // so each view has a single registration.
        FigLifecycleManager.removeOnMainThread(runnable)
        GameStartArgs.unbindHandingStatus(this)
        DSSignal.getInstance().unregisterMessageListener(mHoldGameListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the shown state follows the server's hold info each time the
        // fragment comes back.
        getCloudGameUserHanging()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        DSSignal.getInstance().registerMessageListener(mHoldGameListener)
    }

    /**
     * Only sends the request; the hold state and UI change later, when the HoldGameRes arrives in
     * mHoldGameListener. The game id must be set, because it is forced non-null and parsed to Int,
     * and mSetSecond is sent as the hold length even when stopping.
     */
    private fun performHangUp(hangingUp: Boolean) {
        val req = DSCloudgameClientProto.HoldGameReq.newBuilder().setCmdID(DSCommandIDProto.CMDID.PROTOCOL_HOLD_GAME_REQ)
            .setGameId(GameConnectManager.getGameId()!!.toInt())
            .setUid(UserIdGenerator.getUid())
            .setRoomId(GameConnectManager.getRoomId())
            .setEnable(if (hangingUp) 1 else 0)
            .setHoldSecond(mSetSecond.toInt())
            .build()
        DSSignal.getInstance().sendGameMessage(DSCommandIDProto.CMDID.PROTOCOL_HOLD_GAME_REQ, req)
        FigGamingRoomProcessor.setIdleExitGame(mHangingUp)
    }

    /**
     * Redraws the button and slider from mCanHangUpMaxMinute and mHangingUp, and returns early
     * when the fragment has no context because getString needs one.
     */
    private fun changeHangState() {
        // Context为空直接返回
        val applicationContext = context?.applicationContext ?: return
        if (mCanHangUpMaxMinute <= MIN_MINUTE) {
            mSwitchHangUp?.text = getString(R.string.fig_to_recharge)
            mSeekBar?.visibility = View.GONE
        } else if (mHangingUp) {
            mSwitchHangUp?.text = getString(R.string.fig_hand_up_stop)
            mSeekBar?.visibility = View.GONE
        } else {
            mSwitchHangUp?.text = getString(R.string.fig_hand_up_start)
            // With no hold running there is nothing to count down, so any pending tick is dropped.
            FigLifecycleManager.removeOnMainThread(runnable)
            mSeekBar?.visibility = View.VISIBLE
            // Resets the choice to the 10-minute minimum, which matches progress 0 in the slider
            // mapping, so the field, label and slider agree before the user moves the slider.
            mSetSecond = 10 * 60L
            mHangUpTimeView?.text = "0小时10分"
            mSeekBar?.setProgress(0)
        }
    }

    /**
     * The only place mHangingUp is written; it also passes the state to the room UI when that UI
     * is a FigGamingRoomUI, and to FigConfigTransfer.
     */
    private fun setIsHandingUp(isHandingUp: Boolean) {
        mHangingUp = isHandingUp
        FigGamingRoomComponent.getGamingRoomUI().let {
            if (it is FigGamingRoomUI) {
                it.setIsHandingUp(isHandingUp)
            }
        }
        // 更新配置信息
        FigConfigTransfer.toggleHandingVisible(mHangingUp)
    }

    /**
     * Handles the server's answer to performHangUp. The toast text starts as the start-failure
     * message and becomes the stop-failure one when a hold was running; on errcode 0 the new state
     * comes from msg.enable. The UI is redrawn in every case.
     */
    private var mHoldGameListener: DisMessageListener<DSCloudgameClientProto.HoldGameRes> =
        object : DisMessageListener<DSCloudgameClientProto.HoldGameRes>(DSCommandIDProto.CMDID.PROTOCOL_HOLD_GAME_RES) {
            override fun onMsg(msg: DSCloudgameClientProto.HoldGameRes?) {
                var text = "设置挂机失败"
                if (msg != null) {
                    FigLogManager.info(TAG,"收到挂机回调 msg:$msg")
                    if (msg.errcode == 0) {
                        setIsHandingUp(msg.enable == 1)
                        text = if (mHangingUp) "设置挂机成功" else "结束挂机成功"
                        FigConfigTransfer.toggleHandingVisible(mHangingUp)
                    } else {
                        if (mHangingUp) {
                            text = "结束挂机失败"
                        }
                    }
                } else {
                    if (mHangingUp) {
                        text = "结束挂机失败"
                    }
                }
                ToastUtil.showLong(text)
                changeHangState()
            }
        }

    private fun getCloudGameUserHanging() {
        // Without a game id no request is made and the current state is kept.
        val gameId = GameConnectManager.getGameId() ?: return
        ServiceCenter.getService(IHttpRequest::class.java).getHoldGameInfo(
            gameId,
            object : Callback<HoldGameRsp> {
                override fun onResponse(call: Call<HoldGameRsp>, response: Response<HoldGameRsp>?) {
                    val rsp = response?.body()
                    if (rsp != null) {
                        FigLogManager.info(TAG,"getHoldGameInfo success:$rsp")
                        // Available minutes are set before the hold state, so changeHangState
                        // below sees both values.
                        bindAvailableTime(rsp.remainder_seconds)
                        if (rsp.is_hold) {
                            setIsHandingUp(true)
                            // The hold length and start are taken as seconds, the unit
                            // updateHangingTime uses when it compares the start with the clock.
                            mSetSecond = rsp.data.hold_time_long
                            val startTs = rsp.data.start_ts
                            if (startTs > 0) {
                                mStartTime = startTs
                                // The countdown starts only with a positive start time and an
                                // existing view; otherwise the label keeps the available time
                                // written by bindAvailableTime.
                                if (view != null) {
                                    updateHangingTime()
                                }
                            }
                        } else {
                            setIsHandingUp(false)
                        }
                    } else {
                        FigLogManager.info(TAG,"getHoldGameInfo rsp==null")
                        // A response without a body counts as no hold running.
                        setIsHandingUp(false)
                    }
                    changeHangState()
                }

                // On failure the state resets to not hanging up, and the button text and
                // slider are refreshed to match.
                override fun onFailure(call: Call<HoldGameRsp>, t: Throwable) {
                    FigLogManager.error(TAG,"getHoldGameInfo error")
                    setIsHandingUp(false)
                    changeHangState()
                }
            })
    }

    private fun bindAvailableTime(remainderSeconds: Long) {
        // Rounds up to whole minutes: 3601 seconds gives 60 + 1 = 61 minutes, shown as 1小时1分,
        // while 3600 seconds gives exactly 60.
        val remainderMinutes = remainderSeconds / 60 + if (remainderSeconds % 60 == 0L) 0 else 1
        mCanHangUpMaxMinute = remainderMinutes
        val hour = remainderMinutes / 60
        val min = remainderMinutes % 60
        mHangUpTimeView?.text = "${hour}小时${min}分"
    }

    /**
     * A single shared instance, so removeOnMainThread can cancel the same tick that
     * runOnMainThread posted.
     */
    val runnable = Runnable {
        updateHangingTime()
    }

    /**
     * 更新挂机
     */
    private fun updateHangingTime() {
        // Ends the chain of ticks as soon as no hold is running.
        if (!mHangingUp) {
            FigLifecycleManager.removeOnMainThread(runnable)
            return
        }
        val currentTimeStamp = System.currentTimeMillis() / 1000L
        // Remaining seconds are the hold length minus the time since the start: a 3600-second hold
        // started 1000 seconds ago leaves 2600, which is 0 hours, 43 minutes and 20 seconds.
        val hangUpTime =
            mSetSecond - currentTimeStamp + mStartTime
        val second = hangUpTime % 60
        val remainderMinutes = hangUpTime / 60
        val hour = remainderMinutes / 60
        val min = remainderMinutes % 60
        FigLogManager.info(TAG,"${hour}小时${min}分钟${second}秒")
        if (hangUpTime > 0) {
            mHangUpTimeView?.text = "${hour}小时${min}分"
            // The next tick comes after at most 60 seconds, or sooner when less time is left: with
            // 30 seconds left it fires in 30 and then lands on or past zero.
            FigLifecycleManager.runOnMainThread(
                runnable,
                minOf(60L, hangUpTime) * 1000L
            )
        } else {
            // At zero or below, the label is left as it was and no further tick is posted.
            FigLogManager.info(TAG,"挂机完成")
            FigLifecycleManager.removeOnMainThread(runnable)
        }
    }
}
