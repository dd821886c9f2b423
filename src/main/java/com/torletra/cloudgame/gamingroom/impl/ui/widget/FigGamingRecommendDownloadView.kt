/*
 * Banner view that inflates a layout with an icon, a title, a subtitle, a download button and a
 * close button. updateView fills it from a CGLiveEntranceItem, and
 * DownloadRecommendWrapper.showView calls it before animating the banner in. Download hides the
 * banner, reports the click and opens the stored url from the top activity with the share and
 * refresh buttons turned off. Close hides the banner, marks the wrapper closed and reports the
 * click. Every constructor runs init, so the child references are set however the view is created.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.recommend.DownloadRecommendWrapper
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.mtp.utils.FP
import com.dornezo.YYT.CGLiveEntranceItem

/**
 * Desc: 游戏下载推荐
 **/
class FigGamingRecommendDownloadView : FrameLayout {
    @JvmField
    var icon: ImageView? = null
    @JvmField
    var title: TextView? = null
    @JvmField
    var subtitle: TextView? = null
    @JvmField
    var downloadBtn: Button? = null
    @JvmField
    var closeBtn: Button? = null
    /**
     * Set only by updateView; it stays null until an item has been shown.
     */
    @JvmField
    var url: String? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.fig_game_recommend_download_view, this)
        icon = findViewById(R.id.fig_game_recommend_icon)
        title = findViewById(R.id.fig_game_recommend_title_tv)
        subtitle = findViewById(R.id.fig_game_recommend_subtitle_tv)
        downloadBtn = findViewById(R.id.fig_game_recommend_download_btn)
        downloadBtn?.setOnClickListener {
            // With no url text the click does nothing, and the banner stays visible.
            if (!FP.isEmptyText(url)) {
                this@FigGamingRecommendDownloadView.visibility = GONE
                //上报
                reportEvent("download")
                HYWebRouter.openUrl(
                    FigLifecycleManager.gStack.topActivity(),
                    url,
                    HYWebRouterParamBuilder()
                        .setShowShareButton(false)
                        .setShowRefershButton(false)
                        .bundle
                )
            }
        }
        closeBtn = findViewById(R.id.fig_game_recommend_close_btn)
        closeBtn?.setOnClickListener {
            visibility = GONE
            // Sets isClose, so a pending delayed show is skipped and showView keeps the banner
            // hidden for this game.
            DownloadRecommendWrapper.closeView()
            reportEvent("close")
        }
    }

    /**
     * button_name: download / close
     */
    private fun reportEvent(buttonName: String) {
        // Each click event carries just one parameter, button_name, which is "download" or
        // "close".
        val params = HashMap<String, String>()
        params["button_name"] = buttonName
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_DOWNLOAD_BANNER_CLICK, params)
    }

    fun updateView(entranceItem: CGLiveEntranceItem) {
        val activity = context
        // If the context is not a live Activity, nothing is updated and no show event is sent, so
        // the old texts and url remain.
        if (activity is Activity && !activity.isDestroyed && !activity.isFinishing) {
            title?.text = entranceItem.sTitle
            subtitle?.text = entranceItem.sSubTitle
            icon?.let { Glide.with(context).load(entranceItem.sIcon).into(icon!!) }
            this.url = entranceItem.sUrl
            // iIconType 1 gets the "download now" label; any other value gets "buy now".
            downloadBtn?.text = if (entranceItem.iIconType == 1) "立即下载" else "立即购买"
            // One show event, with no parameters, for each update that passes the Activity check.
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_DOWNLOAD_BANNER_SHOW, null)
        }
    }
}
