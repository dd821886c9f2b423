/*
 * Lets the user pick a cloud game from a list that can be refreshed, paged and filtered through a
 * search box, then hands the pick back to the host activity. Each change to the search text sends
 * a request to the presenter: non-empty text runs a search, and empty text reloads the newest
 * games list. Results arrive in onDataArrived, which moves to the main thread and either replaces
 * or appends rows and updates the has-more state. Pull-to-refresh and load-more from the list
 * framework come back through refresh(), which also prefers the current keyword. A selection
 * reported in onGameSelected closes the activity with the game id and name as its result.
 */
package com.torletra.cloudgame.home.circle.choose.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.circle.choose.presenter.FigChooseGamePresenter
import com.torletra.cloudgame.home.circle.choose.presenter.IFigChooseGamePresenter
import com.torletra.cloudgame.home.game.FigGameListAdapter
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener.RefreshMode
import com.dornezo.kkk.listframe.RefreshListener.RefreshMode.ADD_TO_TAIL
import com.dornezo.kkk.listframe.RefreshListener.RefreshMode.REPLACE_ALL
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature

class FigChooseGameFragment : FigBaseListRecyclerFragment<FigChooseGamePresenter, FigGameListAdapter>(),
    IFigChooseGamePresenter, View.OnClickListener {

    private val TAG = "FigChooseGameFragment"


    /**
     * Search box whose text decides, in both onTextChanged and refresh, whether requests go to the
     * search or to the newest list.
     */
    private var mEtSearch : EditText? = null

    private var mIvClose : ImageView? = null

    /**
     * Mirrors the last value handed to setHasMore in onDataArrived.
     */
    private var mHasMore = false

    override fun initView(rootView: View?) {
        super.initView(rootView)
        mEtSearch = rootView?.findViewById(R.id.fig_game_search)
        mIvClose = rootView?.findViewById(R.id.fig_search_close)
        // Fires on every change, including a programmatic setText such as the close button's
        // clear, so each keystroke sends one presenter request with no debouncing.
        mEtSearch?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(content: CharSequence?, start: Int, before: Int, count: Int) {
                val keyWord = content.toString()
                // Empty text passes false, the same argument refresh() sends for a REPLACE_ALL
                // pull, so clearing the box acts like a pull-to-refresh of the newest list.
                if (TextUtils.isEmpty(keyWord)) {
                    mPresenter.getNewestCloudGameList(false)
                } else {
                    mPresenter.getSearchResultGameList(keyWord)
                }
            }
        })
        mIvClose?.setOnClickListener(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_choose_game_fragment
    }

    override fun onClick(v: View?) {
        // Clearing through setSearchEdit triggers the watcher's empty branch, which reloads the
        // newest list; focus and keyboard then return to the box for a new query.
        if (v == mIvClose) {
            setSearchEdit("")
            editFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDataArrived(itemList: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean, page: Int) {
        // Whatever thread calls this, the list and its status views are updated only on the main
        // thread.
        DSBaseApp.postToMain {
            KLog.infoFormatted(
                TAG,
                "FigChooseGameFragment.onDataArrived data=%s, refresh=%s, hasMore=%s", itemList,
                refresh, hasMore
            )
            // A null or empty refreshed result still replaces everything, clearing stale rows, and
            // forces has-more off whatever flag was passed; for example, a search with no hits
            // leaves an empty list with load-more disabled.
            if (itemList.isNullOrEmpty() && refresh) {
                endRefresh(itemList, REPLACE_ALL)
                setHasMore(false)
                mHasMore = false
            } else {
                // Otherwise refresh=true swaps in the new rows and refresh=false appends them
                // after the current ones, keeping the caller's hasMore; the page argument is not
                // used here.
                endRefresh(itemList, if (refresh) REPLACE_ALL else ADD_TO_TAIL)
                setHasMore(hasMore)
                mHasMore = hasMore
            }
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Vertical and not reversed; the last argument is passed to ControlSpeedLayoutManager as
        // it stands.
        return ControlSpeedLayoutManager(activity, RecyclerView.VERTICAL, false, 8)
    }

    override fun createPresenter(): FigChooseGamePresenter {
        return FigChooseGamePresenter(this)
    }

    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        val header = FigRefreshHeader(activity)
        val refresh = buildDefaultRefreshBuilder()
            .setRefreshHeader(header)
            .setHeaderHeight(80)
            .build()
        val loadMore = LoadMoreFeature(R.id.content_view, this)
        // With this fragment as listener, pull-to-refresh calls back into refresh() with its mode.
        refresh.setRefreshListener(this)

        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val errorView = FigNetErrorView()
        // Empty, loading and network-error states use the Fig views, with retry enabled.
        val status = buildDefaultStatusView()
            .setEmptyView(emptyView)
            .setLoadingView(loadingView)
            .setErrorView(errorView)
            .setRetryEnabled(true)
            .build()
        val net = NetFeature(this, this)

        // Combines the refresh, load-more, status and network features into one builder and
        // returns it unbuilt to the base class.
        return FeatureConfig.Builder(this)
            .setRefreshFeature(refresh)
            .setLoadMoreFeature(loadMore)
            .setViewStatusFeature(status)
            .setNetFeature(net)
    }

    /**
     * While a keyword is typed, any mode reruns the search for it. Otherwise pull-to-refresh
     * (REPLACE_ALL) reloads from the start; any other mode, such as load-more, asks the presenter
     * for the next page.
     */
    override fun refresh(refreshMode: RefreshMode?) {
        val keyWord = mEtSearch?.text?.toString() ?: ""
        if (!TextUtils.isEmpty(keyWord)) {
            mPresenter.getSearchResultGameList(keyWord)
            return
        }
        val refreshAll = refreshMode == REPLACE_ALL
        mPresenter.getNewestCloudGameList(!refreshAll)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun clearEditFocus() {
        var edit = mEtSearch
        if (edit == null) {
            return
        }
        if (edit.hasFocus()) {
            edit.clearFocus()
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(edit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun editFocus() {
        val edit = mEtSearch
        if (edit == null) {
            return
        }
        // Only when the box lacks focus does it request focus and show the soft keyboard, so the
        // user can type at once.
        if (!edit.hasFocus()) {
            edit.requestFocus()
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(edit, 0)
        }
    }

    private fun setSearchEdit(content : String) {
        val edit = mEtSearch
        if (edit == null) {
            return
        }
        // setText fires the TextWatcher, so this also sends a presenter request.
        edit.setText(content)
    }

    override fun onGameSelected(gameId: String, gameName: String) {
        val activity = activity
        if (activity != null) {
            // Does nothing once detached; otherwise returns result code 1 with extras
            // choose_game_id and choose_game_name, then closes the activity.
            val intent = Intent()
            intent.putExtra("choose_game_id", gameId)
            intent.putExtra("choose_game_name", gameName)
            activity.setResult(1, intent)
            activity.finish()
        }
    }
}
