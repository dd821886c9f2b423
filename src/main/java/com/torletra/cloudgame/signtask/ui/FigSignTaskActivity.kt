/*
 * Hosts a web task page in an HYWebFragment, reached by the router path "figsign/signtask". The
 * fragment is created and added only on first creation; after recreation it is restored under
 * TASK_WEB_TAG, and mWebFragment stays null until it is looked up again. The activity listens on
 * the event bus from onCreate to onDestroy. Each TaskReportDone event refreshes the page 400 ms
 * later if the activity is in front. Otherwise mIsFront is false, so mDelayRefresh is set and the
 * refresh waits for the next onResume.
 */
package com.torletra.cloudgame.signtask.ui

import android.os.Bundle
import android.view.View
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.figbusiness.api.IFigBusinessComponent
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.signtask.R
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.torletra.cloudgame.signtask.api.ISignTaskModule
import com.torletra.cloudgame.signtask.report.FigTaskReport
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.dornezo.hybrid.webview.fragment.HYWebFragment
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.draviria.krouter.annotation.RouterPath
import com.dornezo.biz.wup.WupHelper
import java.net.URLEncoder

@RouterPath(path = "figsign/signtask")
class FigSignTaskActivity : FigGamingBaseActivity() {

    /**
     * Null after recreation until updateTaskList or onResume finds the restored fragment by tag.
     */
    var mWebFragment: HYWebFragment? = null

    private var mIsFront = false
    private var mDelayRefresh = false

    companion object {
        const val TAG = "FigSignTaskActivity"
        const val TASK_WEB_TAG = "task_web_tag"

        /**
         * Chosen once, when the companion is initialised, from the test-environment flag. It
         * already holds a query, so later parameters are joined with "&".
         */
        val URL: String = if(DSArkValue.isTestEnvironment()) "http://test-m.task-site.example/task.html?from=adr" else "https://m.task-site.example/task.html?from=adr";
        /**
         * Computed once and used both as the marker that onResume looks for and as the suffix it
         * appends.
         */
        val USER_AGENT: String = " yowa(" + WupHelper.getUserId().sHuYaUA + ")"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_sign_layout)
        setTranslucentStatus()

        // Skipping this on recreation avoids adding a second web fragment and counting the page
        // entry twice.
        if (savedInstanceState == null) {
            FigTaskReport.reportEnterTaskWeb()

            // The UA is URL-encoded as UTF-8 so its characters cannot break the query string.
            mWebFragment = HYWebRouter.createFragmentWithUrl(URL + "&ua=" + URLEncoder.encode(WupHelper.getHuYaUA(), "UTF-8"),
                HYWebRouterParamBuilder().setShowActionbar(false).bundle)

            supportFragmentManager.beginTransaction()
                .add(R.id.fig_fragment_web, mWebFragment!!, TASK_WEB_TAG)
                .commitAllowingStateLoss()
        }

        findViewById<View>(R.id.fig_task_back).setOnClickListener { finish() }
        // Paired with the unregister call in onDestroy.
        ArkUtils.registerEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregisterEventBus(this)
    }

    override fun onPause() {
        super.onPause()
        mIsFront = false
    }

    override fun onResume() {
        super.onResume()
        mIsFront = true
        ServiceCenter.getService(ISignTaskComponent::class.java).module.checkClip()
        // The flag is cleared before refreshing, so several events received in the background lead
        // to only one refresh on return.
        if (mDelayRefresh) {
            mDelayRefresh = false
            updateTaskList()
        }

        // Runs on every resume; USER_AGENT is appended only when it is not already present. A
        // fragment restored under TASK_WEB_TAG is used when mWebFragment is still null.
        val settings = (mWebFragment ?: supportFragmentManager.findFragmentByTag(TASK_WEB_TAG) as? HYWebFragment)?.webView?.settings
        val userAgentString = settings?.userAgentString
        if (settings != null && userAgentString != null && !userAgentString.contains(USER_AGENT)) {
            settings.userAgentString = userAgentString + USER_AGENT
        }
    }

    /**
     * 更新任务状态
     */
    private fun updateTaskList() {
        // Once mWebFragment is set, the refresh goes through the JS callback held by
        // IFigBusinessComponent, if one exists. Otherwise the restored fragment is cached and the
        // page's refreshData() is called, so later calls take the first path. With no fragment at
        // all, nothing happens.
        if (mWebFragment != null) {
            FigLogManager.info(TAG, "updateTaskList")
            ServiceCenter.getService(IFigBusinessComponent::class.java).module.getJsCallback()?.onSuccess("{ errorCode:0 , data: {} }")
        } else {
            val tmp = supportFragmentManager.findFragmentByTag(TASK_WEB_TAG)
            if (tmp is HYWebFragment) {
                mWebFragment = tmp
                tmp.loadUrl("javascript:" + "refreshData()")
            }
        }
    }

    /**
     * 任务上报完成
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun reportSuccess(reportDone: ISignTaskModule.TaskReportDone?) {
        // Example: an event arrives while paused, so mDelayRefresh becomes true, and the next
        // onResume calls updateTaskList.
        if (mIsFront) {
            DSBaseApp.postToMainDelayed({ updateTaskList() }, 400)
        } else {
            mDelayRefresh = true
        }
    }
}
