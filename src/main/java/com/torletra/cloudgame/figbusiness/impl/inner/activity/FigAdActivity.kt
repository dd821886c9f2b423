/*
 * Shows a full-screen video ad for a slot code and ad info taken from the launching intent. It
 * counts the video's length down, and when the count reaches zero it shows the advertiser's bar
 * and lets ad clicks through. Each intent (in onCreate or onNewIntent) passes through
 * handleIntent, which resets the play state and copies the ad fields, and then setView, which
 * fills the views and wires the click handlers. onResume starts playback once per intent, and a
 * main-thread Runnable drives the countdown. Ad state changes, back handling and the slot code go
 * to the business module from ServiceCenter, and click, close and download events go to the report
 * helpers.
 */
package com.torletra.cloudgame.figbusiness.impl.inner.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.figbusiness.api.IFigBusinessComponent
import com.torletra.cloudgame.figbusiness.api.IFigBusinessModule
import com.torletra.cloudgame.figbusiness.impl.R
import com.torletra.cloudgame.figbusiness.impl.inner.report.FigAdReport
import com.torletra.cloudgame.utils.ViewClickProxy
import com.torletra.cloudgame.video.FigListPlayerHelper
import com.duowan.ark.util.KLog
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.BasePostprocessor
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.draviria.krouter.annotation.RouterPath
import com.dornezo.YYT.AdInfo
import com.dornezo.biz.util.image.IImageLoaderStrategy
import com.dornezo.biz.util.image.ImageLoader
import com.dornezo.kkk.ad.api.IHyAdModule

@RouterPath(path = "advideo/ad")
class FigAdActivity : FigGamingBaseActivity() {
    companion object {
        var TAG = "FigAdActivityInner"

        /**
         * Read once, when the companion is first used, and shared by both icon image configs as
         * the top and bottom corner radius.
         */
        private val radius = DSBaseApp.application.resources.getDimension(R.dimen.dp12)

        private const val AD_PLAY_N_SECONDS = "ad_play_n_seconds"
    }

    private lateinit var mPlayArea: ViewGroup
    private lateinit var mClickArea: ViewGroup

    private lateinit var mRemainTime: TextView

    private lateinit var mMute: View
    private lateinit var mClose: View

    private lateinit var mDownLoadImgIvVertical: SimpleDraweeView
    private lateinit var mDownLoadImgIv: SimpleDraweeView

    private lateinit var mDownLoadNameTv: TextView
    private lateinit var mDownLoadMsgTv: TextView
    private lateinit var mDownLoadActionTv: TextView
    private lateinit var mDownLoadView: View

    private lateinit var mDownLoadNameTvVertical: TextView
    private lateinit var mDownLoadMsgTvVertical: TextView
    private lateinit var mDownLoadActionTvVertical: TextView
    private lateinit var mDownLoadViewVertical: View

    private var mDownloadName: String? = null
    private var mDownloadImg: String? = null
    private var mDownloadMsg: String? = null
    private var mDownloadUrl: String? = null
    private var mActionTxt: String? = null

    /**
     * The whole ad from the intent's "ad_info" extra; the id, video URL, duration and sdkConf used
     * below all come from here.
     */
    private var mUrl: AdInfo? = null
    private var mSlotCode: String? = null

    /**
     * Saved and restored across recreation, and reset to true for each new intent.
     */
    private var mIsFirstStart = true

    /**
     * True between onPause and onResume; while it is set the countdown keeps ticking but does not
     * subtract.
     */
    private var mIsPause = false
    private var mPlayFinished = false

    /**
     * Guards onResume so that playback starts once per intent and not on every resume.
     */
    private var mFirstPlay = true

    private var mFiveSecondReportPoint = 0
    private val mReportPoint = intArrayOf(0, 0, 0, 0)
    private val mReportTime = floatArrayOf(0.25f, 0.5f, 0.75f, 0.9f)  //四分之一位置，一半位置，四分之三位置，最后

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_ad_layout)
        // Views must be looked up before handleIntent, because handleIntent already hides the two
        // download bars.
        initView()
        handleIntent(intent)
        // Restoring here overrides the resets that handleIntent just made. A recreated page that
        // had finished its ad keeps mPlayFinished true, so mFirstPlay becomes false and onResume
        // does not replay the video.
        mIsFirstStart = savedInstanceState?.getBoolean("mIsFirstStart", true) ?: true
        mPlayFinished = savedInstanceState?.getBoolean("mPlayFinished", false) ?: false
        mFirstPlay = !mPlayFinished
        setView()
        hideSystemUI() //全屏
        // Set after handleIntent, which moves the state to INIT, so that a fresh page ends
        // onCreate in START.
        ServiceCenter.getService(IFigBusinessComponent::class.java).module.adState = IFigBusinessModule.AdState.START
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // handleIntent sets mFirstPlay back to true, so the resume that follows a new intent plays
        // the new ad.
        handleIntent(intent)
        setView()
    }

    private fun handleIntent(intent: Intent?) {
        KLog.info(TAG, "ad handleIntent")
        // Both orientation variants stay hidden until the countdown finishes and reveals the one
        // for the current orientation.
        mDownLoadView.visibility = View.INVISIBLE
        mDownLoadViewVertical.visibility = View.INVISIBLE
        ServiceCenter.getService(IFigBusinessComponent::class.java).module.adState = IFigBusinessModule.AdState.INIT
        mPlayFinished = false
        mIsFirstStart = true
        mFirstPlay = true
        mFiveSecondReportPoint = 0
        for (i in mReportPoint.indices) {
            mReportPoint[i] = 0
        }
        mSlotCode = intent?.getStringExtra("ad_slot_code")
        // Only a non-null slot code is passed on; a null one leaves the module's previous value in
        // place.
        mSlotCode?.let { ServiceCenter.getService(IFigBusinessComponent::class.java).module.setSlotCode(it) }
        mUrl = intent?.getParcelableExtra("ad_info")
        // With no ad info, the download fields keep their earlier values, which come from an
        // earlier intent or are still null.
        mUrl?.let {
            mDownloadName = it.brand
            mDownloadImg = it.iconUrl
            mDownloadMsg = it.title
            mActionTxt = it.actionTxt
        }
    }

    private fun initView() {
        mPlayArea = findViewById(R.id.play_area)
        mClickArea = findViewById(R.id.click_area)
        mRemainTime = findViewById(R.id.remain_time)
        mMute = findViewById(R.id.mute)
        mClose = findViewById(R.id.close_ad)

        mDownLoadView = findViewById(R.id.fig_ad_download)
        mDownLoadViewVertical = findViewById<View>(R.id.fig_ad_download_vertical)

        mDownLoadImgIv = findViewById(R.id.fig_ad_download_img)
        mDownLoadImgIvVertical = findViewById<SimpleDraweeView>(R.id.fig_ad_download_img_vertical)

        mDownLoadNameTv = findViewById(R.id.fig_ad_download_name)
        mDownLoadNameTvVertical = findViewById<TextView>(R.id.fig_ad_download_name_vertical)

        mDownLoadMsgTv = findViewById(R.id.fig_ad_download_msg)
        mDownLoadMsgTvVertical = findViewById<TextView>(R.id.fig_ad_download_msg_vertical)

        mDownLoadActionTv = findViewById(R.id.fig_ad_download_action)
        mDownLoadActionTvVertical = findViewById(R.id.fig_ad_download_action_vertical)
    }

    override fun onBackPressed() {
        // super is not called, so this class never finishes the page itself; with a null slot code
        // the press has no effect here.
        performBack()
    }

    private fun performBack() {
        mSlotCode?.let {
            // The module gets the ad, whether it was watched to the end and the slot code; a close
            // tap goes through the same path.
            ServiceCenter.getService(IFigBusinessComponent::class.java).module
                    .performBackPlayingState(mUrl, mPlayFinished, it)
        }
    }

    private fun reportAdvertDownload() {
        // Each of the two known slot codes sends its own flag, "0" or "1". Any other slot code, or
        // an ad with no id, sends nothing.
        when (mSlotCode) {
            "2022yowapdjlsp" -> {
                mUrl?.id?.let { FigAdReport.reportClickAdvertDownload(it, "0") }
            }
            "2021yowajlsp" -> {
                mUrl?.id?.let { FigAdReport.reportClickAdvertDownload(it, "1") }
            }
        }
    }

    private fun reportClickAdvert() {
        when (mSlotCode) {
            "2022yowapdjlsp" -> {
                mUrl?.id?.let { FigAdReport.reportClickAdvert(it, "0") }
            }
            "2021yowajlsp" -> {
                mUrl?.id?.let { FigAdReport.reportClickAdvert(it, "1") }
            }
        }
    }

    private fun reportClose(quit: Int) {
        val hyAdConf = mUrl?.sdkConf
        hyAdConf?.let {
            var params: MutableMap<String, String>? = null
            // Only quit values 1 and 2 build a params map with "quit" set. Any other value, such
            // as the -1 from onPause, reports the event with null params.
            when (quit) {
                1 -> {
                    params = HashMap()
                    params["quit"] = quit.toString()
                    KLog.info(TAG, "上报暂停操作close")
                }
                2 -> {
                    params = HashMap()
                    params["quit"] = quit.toString()
                    KLog.info(TAG, "上报一次关闭close")
                }
            }
            // Nothing is reported when the ad has no sdkConf.
            ServiceCenter.getService(IHyAdModule::class.java).reportEvent(it, params)
        }
    }

    private fun setView() {

        // The mute state lives in the shared player helper, so the button starts from it, and each
        // tap writes the new state back and reports it.
        mMute.isSelected = FigListPlayerHelper.mIsMute
        mMute.setOnClickListener {
            mMute.isSelected = !mMute.isSelected
            FigListPlayerHelper.setMute(mMute.isSelected)
            FigAdReport.reportClickVoice(mMute.isSelected)
        }
        mClose.setOnClickListener {
            performBack()
            when (mSlotCode) {
                "2022yowapdjlsp" -> {
                    mUrl?.id?.let { FigAdReport.reportClickAdvertClose(it, "0") }
                }
                "2021yowajlsp" -> {
                    mUrl?.id?.let { FigAdReport.reportClickAdvertClose(it, "1") }
                }
            }
        }

        // The same icon is loaded into both the landscape and the vertical bar, with a placeholder
        // colour and rounded corners.
        ImageLoader.getInstance().displayImageWithConfig(mDownloadImg, mDownLoadImgIv, IImageLoaderStrategy.ImageDisplayConfigBuilder().run {
            setPostprocessor(object : BasePostprocessor() {})
            setPlaceholderResId(R.color.ad_placeholder)
            cornerRadiusTop = radius
            cornerRadiusBottom = radius
            return@run build()
        })
        ImageLoader.getInstance().displayImageWithConfig(mDownloadImg, mDownLoadImgIvVertical, IImageLoaderStrategy.ImageDisplayConfigBuilder().run {
            setPostprocessor(object : BasePostprocessor() {})
            setPlaceholderResId(R.color.ad_placeholder)
            cornerRadiusTop = radius
            cornerRadiusBottom = radius
            return@run build()
        })
        // Both orientation variants get the same text, so either bar can be shown at the end.
        mDownLoadNameTv.text = mDownloadName
        mDownLoadNameTvVertical.text = mDownloadName
        mDownLoadMsgTv.text = mDownloadMsg
        mDownLoadMsgTvVertical.text = mDownloadMsg
        mDownLoadActionTv.text = mActionTxt
        mDownLoadActionTvVertical.text = mActionTxt
        if (!mDownloadUrl.isNullOrEmpty()) {
            ServiceCenter.getService(IHyAdModule::class.java).run {
                bindAdView(mUrl, mDownLoadActionTvVertical, mDownLoadActionTv, object : ViewClickProxy.OnClickListener {
                    override fun onClick(view: View, downPoint: Point, upPoint: Point) {
                        reportAdvertDownload()
                    }

                }, mActionTxt)
            }
            ServiceCenter.getService(IHyAdModule::class.java).run {
                bindAdView(mUrl, mDownLoadActionTv, mDownLoadActionTvVertical, object : ViewClickProxy.OnClickListener {
                    override fun onClick(view: View, downPoint: Point, upPoint: Point) {
                        reportAdvertDownload()
                    }

                }, mActionTxt)
            }
        } else {
            // In this branch, a tap on either action button passes the ad to the ad module's
            // onAdClick and then sends the download report for the slot.
            mDownLoadActionTv.setOnClickListener {
                ServiceCenter.getService(IHyAdModule::class.java).onAdClick(mUrl)
                reportAdvertDownload()
            }
            mDownLoadActionTvVertical.setOnClickListener {
                ServiceCenter.getService(IHyAdModule::class.java).onAdClick(mUrl)
                reportAdvertDownload()
            }
        }

        mDownLoadView.setOnClickListener { reportClickAdvert() }
        mDownLoadViewVertical.setOnClickListener { reportClickAdvert() }

        // Clicks on the video area count only after the countdown has finished.
        mClickArea.setOnClickListener {
            if (mPlayFinished) {
                ServiceCenter.getService(IHyAdModule::class.java).onAdClick(mUrl)
            }
        }
        mDownLoadImgIvVertical.setOnClickListener {
            if (mPlayFinished) {
                ServiceCenter.getService(IHyAdModule::class.java).onAdClick(mUrl)
            }
        }
        mDownLoadImgIvVertical.setOnClickListener { ServiceCenter.getService(IHyAdModule::class.java).onAdClick(mUrl) }
        mDownLoadImgIv.setOnClickListener { ServiceCenter.getService(IHyAdModule::class.java).onAdClick(mUrl) }
    }

    private fun startPlay() {
        // Cleared before playback so that clicks on the video area are ignored until the countdown
        // finishes.
        mPlayFinished = false
        // The page can be resumed while it is finishing, and no playback is started then.
        if (!isFinishing) {
            val url = mUrl
            // An ad without a video can't be watched; the module shows its error dialog.
            if (url == null || url.videoUrl.isNullOrEmpty()) {
                ServiceCenter.getService(IFigBusinessComponent::class.java).module.adState = IFigBusinessModule.AdState.DONE_ERR
                return
            }
            FigListPlayerHelper.startPlayVideo(mPlayArea, -1, url.videoUrl, FigListPlayerHelper.Builder().limitHeight(false).uiVisible(false).build())
            // The countdown uses the ad's own duration in seconds, not the player's position. With
            // 3, the label shows "3s", then "2s" and "1s" on the next two ticks, and "0s" on the
            // third, which finishes the ad.
            mRemainSeconds = url.videoDuration
            mRemainTime.text = "${mRemainSeconds}s"
            // A pending tick from an earlier ad, as after onNewIntent, is removed so that two
            // countdowns never run at once.
            DSBaseApp.removeMainCallbacks(mCountDown)
            DSBaseApp.postToMainDelayed(mCountDown, 1000)
        }

    }

    private var mRemainSeconds = 0

    /**
     * Counts the ad's videoDuration (seconds) down while the page is in front and its video is not
     * paused (the unfinished-watch warning pauses it); at 0 the ad is watched: the advertiser's
     * bar shows and the module reports the ad.
     */
    private val mCountDown: Runnable = object : Runnable {
        override fun run() {
            // Each tick runs once a second. A paused tick subtracts nothing but still posts the
            // next one, so the countdown waits without stopping.
            if (!mIsPause && !FigListPlayerHelper.isPaused()) mRemainSeconds--
            if (mRemainSeconds > 0) DSBaseApp.postToMainDelayed(this, 1000)
            mRemainTime.text = "${mRemainSeconds}s"
            if (mRemainSeconds > 0) return
            mPlayFinished = true
            // The bar is chosen by the orientation at the moment of finishing.
            val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            (if (landscape) mDownLoadView else mDownLoadViewVertical).visibility = View.VISIBLE
            ServiceCenter.getService(IFigBusinessComponent::class.java).module.adState = IFigBusinessModule.AdState.DONE_SUCCESS
        }
    }


    override fun onStop() {
        super.onStop()
        // This runs only when the whole app has gone to the background, not when another page of
        // the app covers this one, and it reports quit 1.
        if (!DSBaseApp.isForeground()) reportClose(1)
    }

    override fun onPause() {
        super.onPause()
        mIsPause = true
        // A close is reported only when the page is really finishing: quit 2 if the ad was watched
        // through, otherwise with no quit parameter.
        if (isFinishing) {
            if (mPlayFinished) { //播放完的情况
                reportClose(2)
            } else {
                reportClose(-1)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These two flags are all the state kept across recreation; onCreate reads them back after
        // handleIntent.
        outState.putBoolean("mIsFirstStart", mIsFirstStart)
        outState.putBoolean("mPlayFinished", mPlayFinished)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared player and drops any pending tick, so the countdown never touches this
        // page's views after it is destroyed.
        FigListPlayerHelper.stopPlay(false)
        DSBaseApp.removeMainCallbacks(mCountDown)
    }

    override fun onResume() {
        super.onResume()
        mIsPause = false
        // This is true on the first resume after each new intent, and false after a restore from a
        // finished ad.
        if (mFirstPlay) {
            startPlay()

            mFirstPlay = false
            KLog.info(TAG, "start play")
        }
    }
}
