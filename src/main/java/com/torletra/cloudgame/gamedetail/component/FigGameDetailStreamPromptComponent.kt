/*
 * Sets up a game detail page's stream prompt and its purchase or download prompt from the game's
 * login type, platform and buy URL. The views are looked up once when the component is built, and
 * bindViewHolder only changes visibility, text and click handling. If the given layout is null,
 * every field stays null and binding does nothing.
 */
package com.torletra.cloudgame.gamedetail.component

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.impl.R
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.mtp.utils.FP

class FigGameDetailStreamPromptComponent(view: RelativeLayout?) {
    private var mRootView: View? = null

    private var mFigGameStreamPromptTv: TextView? = null
    private var mFigGameStreamPromptTrialTv: TextView? = null

    private var mFigGameStreamPromptTrialLayout: LinearLayout? = null
    fun bindViewHolder(gameId: String, isMobile: Boolean, buyUrl: String?, loginType: Int) {
        // The plain prompt starts visible only for loginType 1, though the mobile branch below can
        // show it anyway.
        mFigGameStreamPromptTv?.visibility = if (loginType == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mRootView?.visibility = if (buyUrl.isNullOrEmpty()) {
            View.GONE
        } else{
            View.VISIBLE
        }
        // 有购买链接时显示试玩提示
        mFigGameStreamPromptTrialLayout?.apply {
            // The else branch sets the text and click listener as side effects and then yields
            // VISIBLE as the value for visibility.
            visibility = if (buyUrl.isNullOrEmpty()) {
                View.GONE
            } else{
                mFigGameStreamPromptTrialTv?.text = if (isMobile) {
                    DSBaseApp.application.getString(R.string.fig_game_detail_download_game_prompt)
                } else {
                    DSBaseApp.application.getString(R.string.fig_game_detail_buy_stream_prompt)
                }
                setOnClickListener { v: View? ->
                    if (!FP.isEmptyText(buyUrl)) {
                        // The buy URL is used as an ARouter path, with the web page's share and
                        // refresh buttons turned off.
                        ARouter.getInstance().build(buyUrl).with(
                            HYWebRouterParamBuilder().setShowShareButton(false).setShowRefershButton(
                                false
                            ).getBundle()
                        ).navigation(DSBaseApp.application)
                    }
                }
                // On mobile the prompt shows the download text whatever the login type, e.g.
                // loginType 0 with a buy URL still ends VISIBLE.
                if (isMobile){
                    mFigGameStreamPromptTv?.text = DSBaseApp.application.getString(R.string.fig_game_detail_download_prompt)
                    mFigGameStreamPromptTv?.visibility = View.VISIBLE
                }
                View.VISIBLE
            }
        }
    }

    init {
        findViewHolderInner(view)
    }

    private fun findViewHolderInner(view: RelativeLayout?) {
        mFigGameStreamPromptTv = view?.findViewById(R.id.tv_fig_game_detail_stream_prompt)
        mFigGameStreamPromptTrialTv = view?.findViewById(R.id.tv_game_detail_stream_prompt_trial)
        mFigGameStreamPromptTrialLayout = view?.findViewById(R.id.layout_game_detail_stream_prompt_trial)
        mRootView = view?.findViewById(R.id.layout_fig_game_detail_stream_prompt)
    }
}
