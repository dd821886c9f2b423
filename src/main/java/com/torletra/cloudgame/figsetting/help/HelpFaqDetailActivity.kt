/*
 * Shows a single FAQ entry. The FAQ id comes from the launching intent and the detail is fetched
 * through IHttpRequest. The title then goes into a TextView and the wrapped answer HTML into a
 * WebView that has scripting turned off. Links tapped inside the answer are handed to another app
 * through ACTION_VIEW rather than loaded in place. A bad id, a non-zero errcode, null data or a
 * network failure each show a toast and close the screen. The footer buttons open online service,
 * or open feedback after a login check, and onDestroy tears the WebView down.
 */
package com.torletra.cloudgame.figsetting.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.BaseDataRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.faq.FaqDetail
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.figsetting.R
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The lateinit views are assigned in bindViews, which onCreate runs before loadDetail, so every
 * later callback sees them initialised.
 */
class HelpFaqDetailActivity : FigGamingBaseActivity() {
    private lateinit var questionView: TextView
    private lateinit var contentWebView: WebView
    private lateinit var loadingView: ProgressBar
    private lateinit var serviceEntry: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_faq_detail)
        setTranslucentStatus()
        bindViews()
        // A missing extra yields the default 0, which the check below treats as invalid. So an
        // absent, zero or negative id closes the screen without making any request.
        val faqId = intent.getIntExtra(EXTRA_FAQ_ID, 0)
        if (faqId <= 0) {
            ToastUtil.show(getString(R.string.help_faq_load_failed))
            finish()
            return
        }
        loadDetail(faqId)
    }

    private fun bindViews() {
        findViewById<View>(R.id.help_faq_detail_back).setOnClickListener { finish() }
        questionView = findViewById(R.id.help_faq_detail_question)
        contentWebView = findViewById(R.id.help_faq_detail_content)
        loadingView = findViewById(R.id.help_faq_detail_loading)
        serviceEntry = findViewById(R.id.help_faq_detail_service)
        serviceEntry.setOnClickListener {
            HelpCustomerServiceHelper.openOnlineService(this)
        }
        findViewById<View>(R.id.help_faq_detail_feedback).setOnClickListener { openFeedback() }
        // This must come after contentWebView is assigned above, because it reads that view's
        // settings.
        setupWebView()
    }

    private fun setupWebView() {
        val settings = contentWebView.settings
        // With scripting and DOM storage off, the answer renders as static HTML only.
        settings.javaScriptEnabled = false
        settings.domStorageEnabled = false
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        contentWebView.isVerticalScrollBarEnabled = false
        // Every navigation attempt from the answer is intercepted. Returning true keeps the
        // WebView on the answer while the URL is passed on to openExternalUrl.
        contentWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                openExternalUrl(request?.url?.toString())
                return true
            }

            // This string overload covers platform versions that still call the older callback, so
            // link taps are intercepted there too.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                openExternalUrl(url)
                return true
            }
        }
    }

    private fun loadDetail(faqId: Int) {
        // The spinner stays visible until one of the two callbacks hides it.
        loadingView.visibility = View.VISIBLE
        val request = ServiceCenter.getService(IHttpRequest::class.java)
        request.getFaqDetail(faqId, object : Callback<BaseDataRsp<FaqDetail>> {
            override fun onResponse(call: Call<BaseDataRsp<FaqDetail>>, response: Response<BaseDataRsp<FaqDetail>>) {
                loadingView.visibility = View.GONE
                val rsp = response.body()
                // A null body makes errcode null, which is not 0, so it falls through to the
                // toast. For example, errcode 0 with null data also falls through. Errcode 5 shows
                // the server's errmsg if present, or the generic failure text otherwise.
                if (rsp?.errcode == 0) {
                    val data = rsp.data
                    if (data != null) {
                        bindDetail(data)
                        return
                    }
                }
                ToastUtil.show(rsp?.errmsg ?: getString(R.string.help_faq_load_failed))
                finish()
            }

            override fun onFailure(call: Call<BaseDataRsp<FaqDetail>>, t: Throwable) {
                loadingView.visibility = View.GONE
                ToastUtil.show(getString(R.string.help_faq_network_error))
                finish()
            }
        })
    }

    private fun bindDetail(detail: FaqDetail) {
        questionView.text = detail.title
        val html = HelpFaqAnswerRenderer.wrapAnswerHtml(detail.answer)
        // The HTML is supplied as data rather than fetched, and the base URL gives relative links
        // and resources in the answer an origin to resolve against.
        contentWebView.loadDataWithBaseURL(BASE_URL, html, "text/html", "UTF-8", null)
    }

    private fun openExternalUrl(url: String?) {
        // A null or blank URL is ignored silently, and the page stays as it is.
        if (url.isNullOrBlank()) {
            return
        }
        try {
            // This throws if no installed app can handle the URI. The catch turns that into a
            // toast, and the detail page stays open.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
            ToastUtil.show(getString(R.string.help_faq_load_failed))
        }
    }

    private fun openFeedback() {
        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java)
        // A logged-in user is routed to the feedback page using the application context. Anyone
        // else gets the login page, and nothing here reopens feedback after the login.
        if (loginComponent.getLoginModule().isLogin()) {
            ARouter.getInstance().build("/figsetting/feedback")
                .navigation(DSBaseApp.application)
        } else {
            ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().openLoginPage(this)
        }
    }

    override fun onDestroy() {
        // The WebView is blanked, loading is stopped, and the intercepting client, which refers to
        // this activity, is swapped for a plain one. Only then is the WebView destroyed, before
        // the activity's own teardown.
        contentWebView.loadUrl("about:blank")
        contentWebView.stopLoading()
        contentWebView.webViewClient = WebViewClient()
        contentWebView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val BASE_URL = "https://www.cloudgame.example/"

        /**
         * Intent extra key for the int FAQ id. Callers must put a positive value, or onCreate
         * closes the screen.
         */
        const val EXTRA_FAQ_ID = "faq_id"
    }
}
