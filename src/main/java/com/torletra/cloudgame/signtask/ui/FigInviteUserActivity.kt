/*
 * Shows an invite web page inside a hybrid web fragment and is reachable through the
 * "figsign/invite" route. On first creation it reports entry to the task web, builds the fragment
 * from URL plus the encoded UA and channel parameters, and adds it under INVITE_WEB_TAG. On
 * recreation it looks that restored fragment up again instead. Each resume then makes sure the web
 * view's user-agent string ends with the USER_AGENT suffix.
 */
package com.torletra.cloudgame.signtask.ui

import android.os.Bundle
import com.torletra.applibrary.DSArkValue
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.signtask.R
import com.torletra.cloudgame.signtask.report.FigTaskReport
import com.dornezo.hybrid.webview.fragment.HYWebFragment
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.draviria.krouter.annotation.RouterPath
import com.dornezo.biz.wup.WupHelper
import java.net.URLEncoder

@RouterPath(path = "figsign/invite")
class FigInviteUserActivity : FigBaseActivity() {

    /**
     * Stays null if the fragment restored under the tag is not a HYWebFragment, so every use in
     * onResume goes through safe calls.
     */
    private var mWebFragment: HYWebFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val url = intent.getStringExtra("url")
        if (url == null || url.isEmpty()) URL + "&ua=" + URLEncoder.encode(WupHelper.getHuYaUA() , "UTF-8")
        setContentView(R.layout.activity_fig_invite_user)
        // The fragment is built only on first creation. After recreation the fragment manager
        // restores it by INVITE_WEB_TAG, and mWebFragment is looked up by that tag.
        if (savedInstanceState == null) {
            FigTaskReport.reportEnterTaskWeb()
            // URL already holds a query string, so extra parameters are joined with "&"; the UA is
            // URL-encoded in UTF-8 so spaces and parentheses survive as a query value.
            mWebFragment = HYWebRouter.createFragmentWithUrl(
                URL + "&ua=" + URLEncoder.encode(WupHelper.getHuYaUA() , "UTF-8") + "&rso=" + DSArkValue.getChannel(),
                HYWebRouterParamBuilder().setShowActionbar(false).bundle
            )
            // commitAllowingStateLoss lets the add go ahead even when the activity state has
            // already been saved.
            supportFragmentManager.beginTransaction()
                .add(R.id.fig_invite_fragment_web, mWebFragment!!, INVITE_WEB_TAG)
                .commitAllowingStateLoss()
        } else {
            mWebFragment = supportFragmentManager.findFragmentByTag(INVITE_WEB_TAG) as? HYWebFragment
        }
    }

    companion object {
        const val TAG = "FigInviteUserActivity"
        const val INVITE_WEB_TAG = "invite_web_tag"
        /**
         * Chosen once, when the companion object is initialised, from the test-environment flag.
         */
        val URL = if (DSArkValue.isTestEnvironment()) "http://test-m-app.example/invite.html?from=adr" else "https://m-app.example/invite.html?from=adr"
        /**
         * The leading space separates the suffix from the existing agent string; it is built once,
         * so later changes to the user id value are not seen.
         */
        val USER_AGENT = " yowa(${WupHelper.getUserId().sHuYaUA})"

    }

    override fun onResume() {
        super.onResume()
        // Appends the suffix on resume only when the existing string does not already carry it.
        val newUA = mWebFragment?.webView?.settings?.userAgentString + USER_AGENT
        // The contains check stops repeated resumes from stacking the suffix: "A" becomes "A" +
        // USER_AGENT on the first resume and then stays the same. When there is no web view, the
        // condition is true but the safe-call assignment does nothing.
        if (mWebFragment?.webView?.settings?.userAgentString?.contains(USER_AGENT) != true) {
            mWebFragment?.webView?.settings?.userAgentString = newUA
        }
    }
}
