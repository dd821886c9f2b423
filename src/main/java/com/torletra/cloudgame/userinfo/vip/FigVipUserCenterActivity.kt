/*
 * Shows a VIP center web page inside a hybrid web fragment with its action bar hidden. onCreate
 * picks the URL, then either adds a new fragment or, after recreation, finds the restored one by
 * tag. onResume tags the web view's user agent, and back presses walk the page history before
 * closing the screen. Every back press first broadcasts a refresh action, so listeners are told
 * even when only the web page goes back.
 */
package com.torletra.cloudgame.userinfo.vip

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.DSArkValue
import com.torletra.cloudgame.activity.FigBaseActivity
import com.welvolia.userinfo.impl.R
import com.dornezo.biz.wup.WupHelper
import com.dornezo.hybrid.webview.HYWebView
import com.dornezo.hybrid.webview.fragment.HYWebFragment
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.hybrid.webview.utils.WebLog

@Route(
    path = "/figvip/vipcenter"
)
class FigVipUserCenterActivity : FigBaseActivity() {

    companion object {
        private const val TAG = "FigVipUserCenterActivity"
        private const val VIP_CENTER_WEB_TAG = "vip_center_web_tag"
        /**
         * Chosen once, when the companion object is first initialized, from the test-environment
         * flag.
         */
        private val URL: String = if (DSArkValue.isTestEnvironment()) {
            "http://test-m.vipcenter.example/vip.html"
        } else {
            "https://m.vipcenter.example/vip.html"
        }
        /**
         * Also computed once; the leading space keeps it a separate token when appended to the
         * existing user agent.
         */
        private val USER_AGENT: String = " yowa(${WupHelper.getUserId().sHuYaUA})"
    }
    /**
     * Null until onCreate, and stays null if the tagged fragment is not found on recreation; every
     * use goes through safe calls.
     */
    private var mWebFragment: HYWebFragment? = null


    private fun hideSoftInputIfNeed(webView: HYWebView?) {
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (webView != null) {
            WebLog.debug2(TAG, "onHideSoftInput")
            manager.hideSoftInputFromWindow(webView.windowToken, 0)
        }
    }

    private fun updateGameViewUI(){
        val intent = Intent()
        intent.action = "com.torletra.cloudgame.gamingroom.refreshgameview"
        sendBroadcast(intent)
    }

    override fun onBackPressed() {
        updateGameViewUI()
        try {
            // If the fragment or its web view is missing, this block is skipped and the plain
            // finish below runs.
            mWebFragment?.webView?.let {
                if (it.canGoBack()) {
                    hideSoftInputIfNeed(it)
                    it.goBack()
                    return
                } else {
                    finish()
                    return
                }
            }
            finish()
        } catch (e: Exception) {
            WebLog.logThrowable(TAG, e)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var url = URL
        // A missing extra reads as 0, so the plain URL is used.
        val fromGamePage = intent.getIntExtra("from_game_page", 0)
        if (fromGamePage != 0){
            url += "?from_game_page=1" //只有从游戏过来，需要传这个参数
        }


        setContentView(R.layout.fig_activity_vip_user_center)
        // On recreation the fragment manager restores the fragment under VIP_CENTER_WEB_TAG, so
        // adding it again would stack a duplicate; the restored one is looked up by that tag.
        if (savedInstanceState == null) {
            mWebFragment = HYWebRouter.createFragmentWithUrl(
                url,
                HYWebRouterParamBuilder().setShowActionbar(false).bundle
            )
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fig_vip_center_fragment_web, mWebFragment!!, VIP_CENTER_WEB_TAG)
                .commitAllowingStateLoss()
        } else {
            mWebFragment = supportFragmentManager.findFragmentByTag(VIP_CENTER_WEB_TAG) as? HYWebFragment
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume and appends USER_AGENT only when it is not already there.
        val userAgent = mWebFragment?.webView?.settings?.userAgentString + USER_AGENT
        if (mWebFragment?.webView?.settings?.userAgentString?.contains(USER_AGENT) != true) {
            mWebFragment?.webView?.settings?.userAgentString = userAgent
        }
    }


}
