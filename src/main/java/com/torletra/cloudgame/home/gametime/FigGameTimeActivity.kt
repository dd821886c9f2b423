/*
 * Shows the user's remaining cloud game time as total, permanent, experience and new-user amounts,
 * each split into hours and minutes. onStart binds one ViewBinder per value held in
 * FigGameTimeModule, and each binder writes straight into the TextViews that initView looked up in
 * onCreate; onStop unbinds all five. The total, permanent and experience minute counts are also
 * kept in mReportContent so reportExposure can log them with click and page-show events. Two info
 * buttons show an alert whose text comes from a field, and the experience one is built by the
 * privilege binder; two more buttons open the pay page and the task page.
 */
package com.torletra.cloudgame.home.gametime

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.payorder.IPayOrderModule
import com.torletra.cloudgame.utils.getRemainMinute
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameTimePrivilegeDetail
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * ARouter path under which this screen is registered and opened.
 */
@Route(path = "/figgametime/gametime")
class FigGameTimeActivity : FigGamingBaseActivity() {
    /**
     * Hour, hour-suffix and minute views for the experience row; the hour view and its suffix are
     * always shown or hidden together.
     */
    private var mExperienceGameHourSuffix: TextView? = null
    private var mExperienceGameHourTv: TextView? = null
    private var mExperienceGameMinuteTv: TextView? = null
    /**
     * Alert body for the experience info button; it stays null until the privilege binder runs,
     * and until then tapping that button does nothing.
     */
    private var mGameTimeAlertText: String? = null
    private var mNewUserGameHourSuffixTv: TextView? = null
    private var mNewUserGameHourTv: TextView? = null
    private var mNewUserGameMinuteTv: TextView? = null
    private var mPermanentGameHourSuffix: TextView? = null
    private var mPermanentGameHourTv: TextView? = null
    private var mPermanentGameMinuteTv: TextView? = null
    /**
     * Set on the first experience-time callback so the page-show event is logged once per activity
     * instance; onStop does not reset it, so a later onStart does not log it again.
     */
    private var mReport = false
    private var mTotalGameHourSuffix: TextView? = null
    private var mTotalGameHourTv: TextView? = null
    private var mTotalGameMinuteTv: TextView? = null
    /**
     * Starts non-null, so the new-user info button shows its alert on every tap.
     */
    private var mNewUserGameTimeAlertText: String? =
        "新用户BUFF生效期间每日获得的免费时长将在当日24:00清零"
    /**
     * Last remaining-minute values: slot 0 total, slot 1 permanent, slot 2 experience; each stays
     * 0 until its binder has run.
     */
    private val mReportContent = longArrayOf(0, 0, 0)
    private fun initView() {
        // Pads the header's top by the status bar height, used together with the translucent
        // status set in onCreate.
        findViewById<View>(R.id.game_time_head).setPadding(0, SystemUiUtils.getStatusBarHeight(), 0, 0)
        findViewById<View>(R.id.back_btn).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.experience_game_time_left).setOnClickListener {
            // The field is a mutable var, so it is read once into a local; Kotlin can then
            // smart-cast that stable value to non-null.
            val gameTimeAlertText = mGameTimeAlertText
            if (gameTimeAlertText != null) {
                // The click listener is empty, so the positive button adds no behaviour beyond
                // what the alert itself does.
                CustomAlertView.Builder(this@FigGameTimeActivity).setMessage2(gameTimeAlertText)
                    .setPositive3("知道了")
                    .setOnClickListener2 { _: DialogInterface?, _: Int -> }
                    .buildAndShow()
            }
        }
        findViewById<View>(R.id.new_user_game_time_left).setOnClickListener {
            val newUserGameTimeAlertText = mNewUserGameTimeAlertText
            if (newUserGameTimeAlertText != null) {
                CustomAlertView.Builder(this@FigGameTimeActivity).setMessage2(newUserGameTimeAlertText)
                    .setPositive3("知道了")
                    .setOnClickListener2 { _: DialogInterface?, _: Int -> }
                    .buildAndShow()
            }
        }
        findViewById<View>(R.id.buy_game_time).setOnClickListener {
            // The click is logged before navigating, together with the current minute values.
            reportExposure("usr/click/buying-center/game_time")
            // The pay module is fetched from ServiceCenter on every click rather than cached.
            val payOrderModule: IPayOrderModule = ServiceCenter.getService(
                IPayOrderModule::class.java
            )
            payOrderModule.gotoPayActivity(IPayOrderModule.PAY_ACTIVITY_GOTO_PLAYTIME, "/game_time")
        }
        findViewById<View>(R.id.earn_game_time).setOnClickListener {
            reportExposure("usr/click/task_center/game_time")
            // Opens the sign-in task page, with this activity as the navigation context.
            ARouter.getInstance().build("/figsign/signtask")
                .navigation(this@FigGameTimeActivity)
        }
        // Views are cached in fields because the binders set up in onStart update them; onCreate
        // always runs before onStart, so the fields are filled first.
        mTotalGameHourTv = findViewById(R.id.total_game_time_hour)
        mTotalGameHourSuffix = findViewById(R.id.total_game_time_hour_suffix)
        mTotalGameMinuteTv = findViewById(R.id.total_game_time_minute)
        mPermanentGameHourTv =
            findViewById(R.id.permanent_game_time_hour)
        mPermanentGameHourSuffix =
            findViewById(R.id.permanent_game_time_hour_suffix)
        mPermanentGameMinuteTv =
            findViewById(R.id.permanent_game_time_minute)
        mExperienceGameHourTv =
            findViewById(R.id.experience_game_time_hour)
        mExperienceGameHourSuffix =
            findViewById(R.id.experience_game_time_hour_suffix)
        mExperienceGameMinuteTv =
            findViewById(R.id.experience_game_time_minute)
        mNewUserGameHourTv =
            findViewById(R.id.new_user_game_time_hour)
        mNewUserGameHourSuffixTv =
            findViewById(R.id.new_user_game_time_hour_suffix)
        mNewUserGameMinuteTv =
            findViewById(R.id.new_user_game_time_minute)
    }

    /**
     * Only writes a debug log line; with minutes 135, 60 and 75 stored, the line reads "<event>
     * [135, 60, 75]".
     */
    private fun reportExposure(event: String) {
        val s = mReportContent.contentToString()
        KLog.debug("reportExposure", "$event $s")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.fig_game_time_activity)
        // initView runs after setContentView because findViewById needs the inflated layout.
        setTranslucentStatus()
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Each binder ignores its activity parameter and writes to this activity's fields
        // directly.
        FigGameTimeModule.bindGameTime(this,
            object : ViewBinder<FigGameTimeActivity, Long>() {
                override fun bindView(
                    figGameTimeActivity: FigGameTimeActivity,
                    gameTime: Long,
                ): Boolean {
                    // Example: 135 minutes gives hours 2 and minutes 15; 45 minutes gives hours 0,
                    // so the hour views are hidden and only "45" is shown.
                    val remainMinute = getRemainMinute(gameTime)
                    mReportContent[0] = remainMinute
                    val hours = remainMinute / 60
                    val minutes = remainMinute % 60
                    if (hours > 0) {
                        mTotalGameHourTv?.visibility = View.VISIBLE
                        mTotalGameHourSuffix?.visibility = View.VISIBLE
                        mTotalGameHourTv?.text = hours.toString()
                    } else {
                        mTotalGameHourTv?.visibility = View.GONE
                        mTotalGameHourSuffix?.visibility = View.GONE
                    }
                    mTotalGameMinuteTv?.text = minutes.toString()
                    return true
                }
            })
        FigGameTimeModule.bindPermanentGameTime(this,
            object : ViewBinder<FigGameTimeActivity, Long>() {
                override fun bindView(
                    figGameTimeActivity: FigGameTimeActivity,
                    gameTime: Long,
                ): Boolean {
                    val remainMinute = getRemainMinute(gameTime)
                    mReportContent[1] = remainMinute
                    val hours = remainMinute / 60
                    val minutes = remainMinute % 60
                    if (hours > 0) {
                        mPermanentGameHourTv?.visibility = View.VISIBLE
                        mPermanentGameHourSuffix?.visibility = View.VISIBLE
                        mPermanentGameHourTv?.text = hours.toString()
                    } else {
                        mPermanentGameHourTv?.visibility = View.GONE
                        mPermanentGameHourSuffix?.visibility = View.GONE
                    }
                    mPermanentGameMinuteTv?.text = minutes.toString()
                    return true
                }
            })
        FigGameTimeModule.bindExperienceGameTime(this,
            object : ViewBinder<FigGameTimeActivity, Long>() {
                override fun bindView(
                    figGameTimeActivity: FigGameTimeActivity,
                    gameTime: Long,
                ): Boolean {
                    val remainMinute = getRemainMinute(gameTime)
                    mReportContent[2] = remainMinute
                    // The page-show log carries whatever the total and permanent binders have
                    // written so far; slots they have not yet filled are still 0.
                    if (!mReport) {
                        mReport = true
                        reportExposure("sys/pageshow/game_time")
                    }
                    val hours = remainMinute / 60
                    val minutes = remainMinute % 60
                    if (hours > 0) {
                        mExperienceGameHourTv?.visibility = View.VISIBLE
                        mExperienceGameHourSuffix?.visibility = View.VISIBLE
                        mExperienceGameHourTv?.text = hours.toString()
                    } else {
                        mExperienceGameHourTv?.visibility = View.GONE
                        mExperienceGameHourSuffix?.visibility = View.GONE
                    }
                    mExperienceGameMinuteTv?.text = minutes.toString()
                    return true
                }
            })
        FigGameTimeModule.bindGameTimePrivilege(this,
            object :
                ViewBinder<FigGameTimeActivity, CloudGameTimePrivilegeDetail?>() {
                override fun bindView(
                    figGameTimeActivity: FigGameTimeActivity,
                    cloudGameTimePrivilegeDetail: CloudGameTimePrivilegeDetail?
                ): Boolean {
                    // The base text is reset on every callback, so the expiry detail is appended
                    // once rather than piling up over repeated callbacks.
                    mGameTimeAlertText = "每周完成任务获得的时长将在【下周五凌晨6:00】清零"
                    if (cloudGameTimePrivilegeDetail != null) {
                        // lExpireTime is compared with the current time in seconds, and integer
                        // division truncates. Example: 200000 s left gives 55 h, then 2 days; an
                        // expiry already in the past gives zero or a negative count.
                        val expireDays =
                            (cloudGameTimePrivilegeDetail.lExpireTime - System.currentTimeMillis() / 1000) / 3600 / 24
                        // The expiring amount is split into hours and minutes the same way as the
                        // visible rows.
                        val remainMinute: Long = getRemainMinute(cloudGameTimePrivilegeDetail.lAvailableTime)
                        val hours = remainMinute / 60
                        val minutes = remainMinute % 60
                        // Appends the expiring hours, minutes and day count to the base message.
                        mGameTimeAlertText =
                            """$mGameTimeAlertText：您有${hours}小时${minutes}分钟的游戏时长在${expireDays}天后过期，请及时使用。"""
                    }
                    return true
                }
            })
        // This binder does not write to mReportContent, so new-user time never appears in the
        // logged values.
        FigGameTimeModule.bindNewUserGameTime(this,
            object : ViewBinder<FigGameTimeActivity, Long>() {
                override fun bindView(
                    figGameTimeActivity: FigGameTimeActivity,
                    gameTime: Long,
                ): Boolean {
                    val remainMinute = getRemainMinute(gameTime)
                    val hours = remainMinute / 60
                    val minutes = remainMinute % 60
                    if (hours > 0) {
                        mNewUserGameHourTv?.visibility = View.VISIBLE
                        mNewUserGameHourSuffixTv?.visibility = View.VISIBLE
                        mNewUserGameHourTv?.text = hours.toString()
                    } else {
                        mNewUserGameHourTv?.visibility = View.GONE
                        mNewUserGameHourSuffixTv?.visibility = View.GONE
                    }
                    mNewUserGameMinuteTv?.text = minutes.toString()
                    return true
                }
            })
    }

    /**
     * Each bind made in onStart has its matching unbind here, so no binder stays attached to this
     * activity while it is stopped; onStart binds them again.
     */
    override fun onStop() {
        super.onStop()
        FigGameTimeModule.unbindGameTime(this)
        FigGameTimeModule.unbindExperienceGameTime(this)
        FigGameTimeModule.unbindNewUserGameTime(this)
        FigGameTimeModule.unbindPermanentGameTime(this)
        FigGameTimeModule.unbindGameTimePrivilege(this)
    }
}
