/*
 * Shows a help page in a child web fragment and wires a feedback button. onViewCreated picks one
 * of three FAQ addresses from the connection type and environment, stores it in mUrl, and adds an
 * HYWebFragment under the child fragment manager. onActivityCreated then styles that fragment's
 * web view, sets its cache mode, appends a user-agent suffix and loads mUrl. onResume adds the
 * suffix again only if it is missing, and onDestroyView removes the child fragment. mFragment and
 * mUrl are set in onViewCreated and read by the later callbacks.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.FigSettingReportManager
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.util.KLog
import com.dornezo.hybrid.webview.fragment.HYWebFragment
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.torletra.applibrary.DSArkValue

class FigHelpFragment : Fragment() {

    companion object {
        const val TAG = "FigHelpFragment"
        const val FIG_HELP_FRAGMENT_TAG = "FigHelpFragment"
        /**
         * Suffix with a leading space, built once when the companion object is initialised, so it
         * can be matched as a substring in onResume.
         */
        @JvmField
        val USER_AGENT = " yowa(${UserIdGenerator.getUA()})"
    }

    @JvmField
    var mFragment: HYWebFragment? = null
    @JvmField
    var mUrl: String? = null

    /**
     * Mobile is checked before local game, so if both are true the mobile path is used. For
     * example, a local game in production resolves to the https address ending in game_faq/3, and
     * test environments switch to the http test host.
     */
    val url: String
        get() = when {
            GameConnectManager.isMobile() -> {
                if (DSArkValue.isTestEnvironment()) {
                    "http://test-m.cloudplay.example/i.html#/game_faq/2"
                } else {
                    "https://m.cloudplay.example/i.html#/game_faq/2"
                }
            }
            GameConnectManager.isLocalGame() -> {
                if (DSArkValue.isTestEnvironment()) {
                    "http://test-m.cloudplay.example/i.html#/game_faq/3"
                } else {
                    "https://m.cloudplay.example/i.html#/game_faq/3"
                }
            }
            else -> {
                if (DSArkValue.isTestEnvironment()) {
                    "http://test-m.cloudplay.example/i.html#/game_faq/1"
                } else {
                    "https://m.cloudplay.example/i.html#/game_faq/1"
                }
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val hyWebView = mFragment?.webView
        hyWebView?.let {
            // The cast throws if the web view has no ViewGroup parent, and the same applies to the
            // grandparent below.
            val parent = it.parent as ViewGroup
            // Uses #AARRGGBB format with alpha 0x5F, a translucent colour. It is applied to the
            // web view, its parent and its grandparent so that no opaque layer covers it.
            parent.setBackgroundColor(Color.parseColor("#5F0E1A20"))
            KLog.info(TAG, "onActivityCreated")
            (parent.parent as ViewGroup).setBackgroundColor(Color.parseColor("#5F0E1A20"))
            it.setBackgroundColor(Color.parseColor("#5F0E1A20"))
            // use cached content when available, otherwise load from network
            it.settings.cacheMode = 1
            // Appends the same text as USER_AGENT, so the contains check in onResume finds it and
            // does not add it twice.
            val oldUserAgent = it.settings.userAgentString + " yowa(${UserIdGenerator.getUA()})"
            KLog.debug(TAG, "newUserAgent: $oldUserAgent")
            it.settings.userAgentString = oldUserAgent
            it.loadUrl(mUrl)
        } ?: KLog.error(TAG, "onActivityCreated hyWebView == null ")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses an existing view if there is one. Otherwise it inflates without attaching,
        // because the fragment manager adds the returned view.
        val mainView = view ?: inflater.inflate(R.layout.fig_help_fragment, container, false)
        KLog.info(TAG, "onCreateView")
        return mainView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The child web fragment is destroyed by the child fragment manager along with this fragment.
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mFragment?.let {
            KLog.info(TAG, "onDestroyView")
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(it)
            // Commits even after state is saved, instead of throwing. mFragment is not cleared
            // here; the next onViewCreated replaces it.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        (mFragment?.webView)?.let {
            // This runs on every resume, so the suffix is added only when it is not already present.
            if (it.settings?.userAgentString?.contains(USER_AGENT) != true) {
                val oldUserAgent = it.settings?.userAgentString + USER_AGENT
                it.settings?.userAgentString = oldUserAgent
            }
        } ?: FigLogManager.info(TAG, "onResume error")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mUrl = url
        FigLogManager.info(TAG, "onViewCreated")
        // The web page is created with its action bar hidden.
        mFragment = HYWebRouter.createFragmentWithUrl(mUrl, HYWebRouterParamBuilder().setShowActionbar(false).bundle)
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The non-null assertion holds because mFragment was assigned just above. The tag lets the
        // fragment be found again in the child manager.
        transaction.add(R.id.fig_help_fragment_web, mFragment!!, FIG_HELP_FRAGMENT_TAG).commitAllowingStateLoss()
        // A nullable lookup, so if the layout has no feedback view the listener is simply skipped.
        view.findViewById<TextView?>(R.id.fig_help_feedback_tv)?.setOnClickListener {
            // Local games pass null and code 8 to feedback; other games call it with no arguments.
            if (GameConnectManager.isLocalGame()) {
                FigGamingRoomComponent.mGamingEventCallback?.feedback(null, 8)
            } else {
                FigGamingRoomComponent.mGamingEventCallback?.feedback()
            }
            // After the callback, it records a first-feedback action and a setting-panel
            // "help"/"feedback" event with empty middle fields.
            FigGamingRoomReport.actionFirstFeedback()
            FigSettingReportManager.reportSettingPanelOptionEvent(
                "help",
                "",
                "",
                "feedback"
            )
        }
    }
}
