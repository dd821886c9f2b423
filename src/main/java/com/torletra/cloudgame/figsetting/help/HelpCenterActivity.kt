/*
 * Shows a help screen with FAQ category tabs, a question list and a debounced search box, fetching
 * each view through the IHttpRequest service found via ServiceCenter. The first page load returns
 * both the category list and the rows of one category. Later tab picks reuse rows kept in
 * listCache or fetch that category alone. Every request takes a new requestSeq number, and each
 * step that changes what the list should show also bumps requestSeq, so a late response whose
 * number no longer matches is dropped. Searching hides the tabs, and clearing the box restores the
 * cached rows of the current category.
 */
package com.torletra.cloudgame.figsetting.help

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.BaseDataRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.faq.FaqCategory
import com.torletra.applibrary.http.entity.faq.FaqListData
import com.torletra.applibrary.http.entity.faq.FaqListItem
import com.torletra.applibrary.http.entity.faq.FaqPageData
import com.torletra.applibrary.http.entity.faq.FaqSearchData
import com.torletra.applibrary.http.entity.faq.FaqSearchItem
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.figsetting.R
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Route(path = "/figsetting/help_center")
class HelpCenterActivity : FigGamingBaseActivity() {

    /**
     * A tab click hands its FaqCategory to onTabSelected; a row click opens the detail screen by
     * the row's id.
     */
    private val tabAdapter = HelpFaqTabAdapter { onTabSelected(it) }
    private val listAdapter = HelpFaqListAdapter { openDetail(it.id) }
    private lateinit var tabRecyclerView: RecyclerView
    private lateinit var listRecyclerView: RecyclerView
    private lateinit var searchEditText: EditText
    private lateinit var emptyView: TextView
    private lateinit var loadingView: ProgressBar

    /**
     * Rows per category id, filled only by successful page or list responses and never removed, so
     * a revisited category is shown from here without a request.
     */
    private val listCache = HashMap<Int, List<HelpFaqListRow>>()
    private val categories = ArrayList<FaqCategory>()

    /**
     * Starts at 0 and is replaced by the category_id the server returns, which may differ from the
     * one requested.
     */
    private var currentCategoryId = 0
    /**
     * True from the moment a debounced search starts until the box is cleared, a tab is picked or
     * a page response arrives.
     */
    private var isSearchMode = false

    // Incremented per request so that responses to superseded requests are ignored
    private var requestSeq = 0

    /**
     * Bound to the main looper, so debounced searches run on the UI thread.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    private var searchRunnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_center)
        setTranslucentStatus()
        bindViews()
        // A null category lets the server choose which category to return first.
        loadPage(null)
    }

    override fun onDestroy() {
        // Drops a pending debounced search so it cannot start a request after the activity is
        // gone.
        searchRunnable?.let { searchHandler.removeCallbacks(it) }
        super.onDestroy()
    }

    private fun bindViews() {
        findViewById<View>(R.id.help_center_back).setOnClickListener { finish() }
        findViewById<View>(R.id.help_center_feedback).setOnClickListener { openFeedback() }

        tabRecyclerView = findViewById(R.id.help_center_tabs)
        listRecyclerView = findViewById(R.id.help_center_list)
        searchEditText = findViewById(R.id.help_center_search)
        emptyView = findViewById(R.id.help_center_empty)
        loadingView = findViewById(R.id.help_center_loading)

        tabRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        tabRecyclerView.adapter = tabAdapter

        listRecyclerView.layoutManager = LinearLayoutManager(this)
        listRecyclerView.adapter = listAdapter

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit goes through scheduleSearch, including the setText("") done by
                // onTabSelected.
                scheduleSearch(s?.toString().orEmpty())
            }
        })
    }

    private fun loadPage(categoryId: Int?) {
        showLoading(true)
        // The captured number is compared in both callbacks; a newer request or a cache hit makes
        // it stale.
        val seq = ++requestSeq
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.getFaqPage(
            categoryId,
            object : Callback<BaseDataRsp<FaqPageData>> {
                override fun onResponse(
                    call: Call<BaseDataRsp<FaqPageData>>,
                    response: Response<BaseDataRsp<FaqPageData>>
                ) {
                    // A stale response leaves the loading indicator to the request that is now
                    // current.
                    if (seq != requestSeq) return
                    showLoading(false)
                    handlePageResponse(response.body())
                }

                override fun onFailure(call: Call<BaseDataRsp<FaqPageData>>, t: Throwable) {
                    if (seq != requestSeq) return
                    showLoading(false)
                    ToastUtil.showShortText(getString(R.string.help_faq_network_error))
                }
            }
        )
    }

    private fun handlePageResponse(rsp: BaseDataRsp<FaqPageData>?) {
        // Data counts only when errcode is 0; otherwise the server's errmsg is shown, or a generic
        // message when there is no body.
        val data = if (rsp?.errcode == 0) rsp.data else null
        if (data == null) {
            ToastUtil.showShortText(rsp?.errmsg ?: getString(R.string.help_faq_load_failed))
            renderList(emptyList())
            // On failure the tabs are emptied and hidden, leaving only the empty view.
            tabAdapter.submit(emptyList(), 0)
            tabRecyclerView.visibility = View.GONE
            return
        }

        categories.clear()
        data.categories?.let { categories.addAll(it) }
        currentCategoryId = data.category_id
        isSearchMode = false
        tabRecyclerView.visibility = if (categories.isNotEmpty()) View.VISIBLE else View.GONE
        tabAdapter.submit(categories, currentCategoryId)

        val rows = mapListItems(data.items)
        // Cached under the id the server reported, not the one asked for.
        listCache[currentCategoryId] = rows
        renderList(rows)
    }

    private fun loadCategoryList(categoryId: Int) {
        showLoading(true)
        val seq = ++requestSeq
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.getFaqList(
            categoryId,
            object : Callback<BaseDataRsp<FaqListData>> {
                override fun onResponse(
                    call: Call<BaseDataRsp<FaqListData>>,
                    response: Response<BaseDataRsp<FaqListData>>
                ) {
                    if (seq != requestSeq) return
                    showLoading(false)
                    val rsp = response.body()
                    // Failed loads are not cached, so picking the same tab again retries the
                    // request.
                    if (rsp?.errcode == 0 && rsp.data != null) {
                        // The server's id wins: if it differs from the requested one, the tab
                        // selection moves to match.
                        currentCategoryId = rsp.data!!.category_id
                        tabAdapter.updateSelected(currentCategoryId)
                        val rows = mapListItems(rsp.data!!.items)
                        listCache[currentCategoryId] = rows
                        renderList(rows)
                    } else {
                        ToastUtil.showShortText(rsp?.errmsg ?: getString(R.string.help_faq_load_failed))
                        renderList(emptyList())
                    }
                }

                override fun onFailure(call: Call<BaseDataRsp<FaqListData>>, t: Throwable) {
                    if (seq != requestSeq) return
                    showLoading(false)
                    ToastUtil.showShortText(getString(R.string.help_faq_network_error))
                }
            }
        )
    }

    private fun onTabSelected(category: FaqCategory) {
        // Re-tapping the current tab does nothing, unless a search is showing, in which case it
        // leaves search and shows that tab's rows.
        if (category.id == currentCategoryId && !isSearchMode) return
        // Clearing the text runs scheduleSearch, which cancels any pending debounced search.
        searchEditText.setText("")
        isSearchMode = false
        currentCategoryId = category.id
        tabAdapter.updateSelected(currentCategoryId)

        val cached = listCache[currentCategoryId]
        if (cached != null) {
            // Invalidates any in-flight list or search response so it cannot replace the cached
            // rows shown now.
            requestSeq++
            showLoading(false)
            renderList(cached)
        } else {
            // The tab is already highlighted; the list updates when the response arrives.
            loadCategoryList(category.id)
        }
    }

    private fun scheduleSearch(keyword: String) {
        // Each edit cancels the previous pending search, so quickly typing "a", "ab", "abc" sends
        // a single search for "abc" once the text has stayed unchanged for 400 ms.
        searchRunnable?.let { searchHandler.removeCallbacks(it) }
        // Whitespace-only input counts as empty.
        val trimmed = keyword.trim()
        if (trimmed.isEmpty()) {
            // The in-flight request is cancelled only in search mode, so a page or category load
            // still running when the box is cleared can still complete.
            if (isSearchMode) {
                requestSeq++
                showLoading(false)
            }
            isSearchMode = false
            tabRecyclerView.visibility = if (categories.isNotEmpty()) View.VISIBLE else View.GONE
            // If the current category has no cached rows yet (still loading or failed), the empty
            // view is shown.
            renderList(listCache[currentCategoryId] ?: emptyList())
            return
        }
        // The runnable keeps the trimmed keyword from scheduling time.
        searchRunnable = Runnable { performSearch(trimmed) }.also {
            searchHandler.postDelayed(it, SEARCH_DEBOUNCE_MS)
        }
    }

    private fun performSearch(keyword: String) {
        // Set before the request, so clearing the box while it is in flight invalidates the
        // response.
        isSearchMode = true
        tabRecyclerView.visibility = View.GONE
        showLoading(true)
        val seq = ++requestSeq
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.searchFaq(
            keyword,
            object : Callback<BaseDataRsp<FaqSearchData>> {
                override fun onResponse(
                    call: Call<BaseDataRsp<FaqSearchData>>,
                    response: Response<BaseDataRsp<FaqSearchData>>
                ) {
                    if (seq != requestSeq) return
                    showLoading(false)
                    val rsp = response.body()
                    if (rsp?.errcode == 0 && rsp.data != null) {
                        // Search results are not cached, and each row also carries its category
                        // name.
                        renderList(mapSearchItems(rsp.data!!.items))
                    } else {
                        ToastUtil.showShortText(rsp?.errmsg ?: getString(R.string.help_faq_load_failed))
                        renderList(emptyList())
                    }
                }

                override fun onFailure(call: Call<BaseDataRsp<FaqSearchData>>, t: Throwable) {
                    if (seq != requestSeq) return
                    showLoading(false)
                    ToastUtil.showShortText(getString(R.string.help_faq_network_error))
                }
            }
        )
    }

    private fun mapListItems(items: List<FaqListItem>?): List<HelpFaqListRow> {
        // Null and empty both give an empty list, which makes renderList show the empty view.
        if (items.isNullOrEmpty()) return emptyList()
        return items.map { HelpFaqListRow(id = it.id, title = it.title) }
    }

    private fun mapSearchItems(items: List<FaqSearchItem>?): List<HelpFaqListRow> {
        if (items.isNullOrEmpty()) return emptyList()
        return items.map {
            HelpFaqListRow(id = it.id, title = it.title, categoryName = it.category_name)
        }
    }

    private fun renderList(rows: List<HelpFaqListRow>) {
        listAdapter.submit(rows)
        // Exactly one of the empty view and the list is visible after each render.
        val empty = rows.isEmpty()
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        listRecyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun showLoading(show: Boolean) {
        loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun openDetail(faqId: Int) {
        startActivity(
            Intent(this, HelpFaqDetailActivity::class.java).putExtra("faq_id", faqId)
        )
    }

    private fun openFeedback() {
        // Logged-in users go to the feedback route, launched from the activity at the top of the
        // stack; others are sent to the login page instead.
        if ((ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin()) {
            ARouter.getInstance().build("/figsetting/feedback").navigation(DSBaseApp.activityStack.currentActivity())
        } else {
            (ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.openLoginPage(this)
        }
    }

    companion object {
        /**
         * Quiet period in milliseconds a keyword must stay unchanged before it is searched.
         */
        private const val SEARCH_DEBOUNCE_MS = 400L
    }
}
