/*
 * Hosts the shop page in a web fragment with no action bar. onCreate builds the page URL,
 * optionally tagged with the calling page, and either adds the fragment or finds the one restored
 * after recreation. onBackPressed walks back through the web history before closing, and onResume
 * adds an app marker to the web view's user agent. All three reach the web view through
 * mWebFragment, which may be null.
 */
package com.torletra.cloudgame.userinfo.mall

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import com.torletra.applibrary.DSArkValue
import com.torletra.cloudgame.activity.FigBaseActivity
import com.welvolia.userinfo.impl.R
import com.dornezo.biz.wup.WupHelper
import com.dornezo.hybrid.webview.HYWebView
import com.dornezo.hybrid.webview.fragment.HYWebFragment
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.hybrid.webview.utils.WebLog

class FigMallActivity : FigBaseActivity() {
    private var mWebFragment: HYWebFragment? = null
    /**
     * The keyboard is hidden through the web view's window token before going back, so a field
     * that had focus on the current page does not leave the keyboard open.
     */
    private fun hideSoftInputIfNeed(webView: HYWebView?) {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (webView != null) {
            WebLog.debug2(TAG, "onHideSoftInput")
            inputManager.hideSoftInputFromWindow(webView.windowToken, 0)
        }
    }

    override fun onBackPressed() {
        // Any exception while reaching the web view is logged and the default back handling runs
        // instead. A missing fragment or web view simply finishes the activity.
        try {
            if (mWebFragment != null) {
                val mWebView = mWebFragment?.webView
                if (mWebView != null) {
                    if (mWebView.canGoBack()) {
                        hideSoftInputIfNeed(mWebView)
                        mWebView.goBack()
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } catch (e: java.lang.Exception) {
            WebLog.logThrowable(TAG, e)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val from = intent.getStringExtra("from_host_page")
        val url: String =
            if (TextUtils.isEmpty(from)) URL else URL + "?from_mall_page=" + from
        setContentView(R.layout.fig_activity_yowa_mall_buy)
        // After recreation the fragment manager restores the web fragment itself. Adding it again
        // would create a duplicate, so the restored fragment is looked up by its tag instead.
        if (savedInstanceState == null) {
            val params = HYWebRouterParamBuilder()
                .setShowActionbar(false)
                .bundle
            mWebFragment = HYWebRouter.createFragmentWithUrl(
                url,
                params
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.fig_yowa_mall_fragment_web, mWebFragment!!, YOWA_MALL_TAG)
                .commitAllowingStateLoss()
        } else {
            // If no fragment carries the tag, as? yields null, so a back press finishes the
            // activity and onResume changes nothing.
            mWebFragment =
                supportFragmentManager.findFragmentByTag(YOWA_MALL_TAG) as? HYWebFragment
        }
    }

    /**
     * Runs on every resume and appends the marker only when it is not already there, so the string
     * does not grow. A null web view gives a no-op assignment.
     */
    override fun onResume() {
        super.onResume()
        // Appends the app marker to the web view's user agent
        val userAgent =
            mWebFragment?.webView?.settings?.userAgentString
        if (userAgent?.endsWith(USER_AGENT) != true) {
            mWebFragment?.webView?.settings?.userAgentString = userAgent + USER_AGENT
        }
    }

    companion object {
        private const val TAG = "FigMallActivity"
        private const val YOWA_MALL_TAG = "yowa_mall_tag"
        /**
         * The environment is checked once, when the companion object is first initialized.
         */
        private val URL = if (DSArkValue.isTestEnvironment()) {
            "http://test-m-shop.example/shop.html"
        } else {
            "https://m-shop.example/shop.html"
        }

        /**
         * Evaluated once when the companion is first used, so a later change in what
         * WupHelper.getUserId() returns is not reflected. The leading space keeps the marker apart
         * from the existing user agent.
         */
        private val USER_AGENT = " yowa(" + WupHelper.getUserId().sHuYaUA + ")"
    }
}
