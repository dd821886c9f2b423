/*
 * Runs a search screen: a text box over a pull-to-refresh, paged list whose rows and banner come
 * from FigSearchPresenter. A deep-link keyword, the Enter key or emptying the box all go into
 * mPresenter.searchContentChange. The presenter answers through onDataArrived and
 * onResourceBannerArrived, which post to the main thread before touching the list. Each list
 * change and each visibility change tells the banner pager whether it is shown. mSearchEdit and
 * mBackBtn are only set in onViewCreated, so onBackPress, setSearchEdit and clearEditFocus must
 * not run before it.
 */
package com.torletra.cloudgame.home.search

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.banner.FigResourceBannerView
import com.torletra.cloudgame.home.component.FigBannerResourceComponent
import com.torletra.cloudgame.home.component.FigSearchHistoryComponent
import com.torletra.cloudgame.home.game.FigGameListAdapter
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.search.api.IFigSearchUI
import com.torletra.cloudgame.ui.refresh.DSSearchEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingEasyView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.duowan.ark.ui.widget.ViewHolder
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.util.ArrayList

class FigSearchFragment : FigBaseListRecyclerFragment<FigSearchPresenter<IFigSearchUI>, FigGameListAdapter>(), IFigSearchUI{

    companion object{
        val KEY_WORD = "keyword"
        val HINT_SEARCH = "hint_search"
    }
    private val TAG = "FigSearchFragment"

    private var mDefaultSearchContent: String = ""
    private lateinit var mBackBtn : View
    private lateinit var mSearchEdit : EditText

    /**
     * Wires the list frame: pull-to-refresh with an 80-high custom header, load-more on
     * content_view, a status view and the net feature. The fragment itself is the listener for
     * load-more and for the refresh feature; the refresh listener is set on the feature after it
     * is built. Tapping the empty view opens search feedback.
     */
    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {

        val refreshFeature = buildDefaultRefreshBuilder()
            .setRefreshHeader(FigRefreshHeader(activity))
            .setHeaderHeight(80)
            .build()

        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        refreshFeature.setRefreshListener(this)

        val empty = DSSearchEmptyView();
        empty.setClickListener({ showSearchFeedback() });
        empty.setText(activity!!.getString(R.string.ds_search_empty))
        val loading = FigListLoadingEasyView();
        val viewStatusFeature = buildDefaultStatusView()
            .setEmptyView(empty)
            .setLoadingView(loading)
            .setStatusViewEnabled(true)
            .build();
        val netFeature = NetFeature(this, this);

        return FeatureConfig.Builder(this)
            .setRefreshFeature(refreshFeature)
            .setLoadMoreFeature(loadMoreFeature)
            .setViewStatusFeature(viewStatusFeature)
            .setNetFeature(netFeature)
    }

    /**
     * Returns true when back was used to clear a non-empty query. Otherwise it drops focus and the
     * keyboard and returns false, so the caller goes on with its normal back handling.
     */
    fun onBackPress(): Boolean{
        if(!FP.isEmptyText(mSearchEdit.text)){
            setSearchEdit("")
            return true
        }else{
            clearEditFocus()
        }

        return  false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter gets the argument keyword before any view exists; onViewCreated reads the
        // same argument again to fill the box and run the search.
        val keyWord = arguments?.getString(KEY_WORD)
        mPresenter.init(keyWord)
    }

    override fun onInVisibleToUser() {
        super.onInVisibleToUser()
        onVisibleChanged(false)
    }

    override fun onPause() {
        super.onPause()
        // Cancels the delayed keyboard pop if the fragment pauses within 500 ms of view creation.
        // It is not posted again on resume.
        DSBaseApp.removeMainCallbacks(mEditPopRunnable)
    }

    /**
     * Empty data only means "no results" on a refresh. For example, refresh=true with [] shows the
     * empty state and stops paging, while refresh=false with [] appends nothing and keeps the
     * presenter's hasMore.
     */
    override fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
        DSBaseApp.postToMain({
            KLog.infoFormatted(TAG,"onDataArrived data=%s, refresh=%s, hasMore=%s", data, refresh, hasMore)
            if (!data.isNullOrEmpty() || !refresh) {
                if (refresh) {
                    endRefresh(data, RefreshListener.RefreshMode.REPLACE_ALL)
                } else {
                    endRefresh(data, RefreshListener.RefreshMode.ADD_TO_TAIL)
                }
                setHasMore(hasMore)

                // Posted so the banner's views exist after the new rows are laid out before its
                // pager is told it is visible.
                mListView.post {
                    onVisibleChanged(isVisibleToUser())
                }
            } else {
                endEmptyRefresh(R.string.game_list_empty);
                setHasMore(false)
            }
        })
    }

    /**
     * Null data removes any banner row. Otherwise, a list that is empty gets the banner as its
     * only row, and a list with no banner gets one inserted. With a history row at index 0 the
     * banner goes to index 1; without one it goes to 0. An existing banner is updated in place.
     */
    override fun onResourceBannerArrived(data: ArrayList<CloudGameBannerResourceItem>?) {
        DSBaseApp.postToMain({
            val dataSource = getDataSource();
            val bannerItem = dataSource.firstOrNull({ `val` -> `val`.getViewObjectCopy() is FigBannerResourceComponent.ViewObject })
            val hasHistoryData = dataSource.any { `val` -> `val`.getViewObjectCopy() is FigSearchHistoryComponent.ViewObject }
            if (data != null) {
                if (bannerItem == null) {
                    if (dataSource.isEmpty()) {
                        val list : ArrayList<LineItem<*, *>> = arrayListOf()
                        list.add(FigGameListPresenter.createBannerResourceComponent(data))
                        endRefresh(list, RefreshListener.RefreshMode.REPLACE_ALL);
                    } else {
                        insertAndNotify(FigGameListPresenter.createBannerResourceComponent(data), if (hasHistoryData) 1 else 0);
                    }
                } else {
                    // Reaches the bound banner component through the adapter's line context at the
                    // banner's index. If any link in this chain is null, the new data is skipped
                    // rather than rebuilding the row.
                    val adapter = mListView?.adapter as ListLineRecyclerViewAdapter?
                    val figBannerItem = adapter?.listLineContext?.getListLineComponent(bannerItem, ListEx.indexOf(dataSource, bannerItem)) as FigBannerResourceComponent?
                    val vh = figBannerItem?.viewHolder
                    vh?.mFigBannerResourceView?.setData(data)
                }
                mListView.post {
                    onVisibleChanged(isVisibleToUser())
                }
            } else {
                if (bannerItem != null) {
                    removeAndNotify(bannerItem);
                }
            }

        });

    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        onVisibleChanged(true)
    }

    /**
     * Looks for a FigResourceBannerView among the list's child views and starts or stops its
     * pager; nothing happens when no banner is found.
     */
    private fun onVisibleChanged(visible: Boolean) {
        findItemChildViewByClass(FigResourceBannerView::class.java) { v ->
            if (v != null) {
                if (visible) {
                    v.mFigPager?.onVisible();
                } else {
                    v.mFigPager?.onInvisible();
                }
            }
        };
    }

    override fun createPresenter(): FigSearchPresenter<IFigSearchUI> {
        return FigSearchPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mListView?.addItemDecoration(FigSearchItemDecoration())
        val keyWord = arguments?.getString(KEY_WORD)
        // The hint is also the fallback query when Enter is pressed with an empty box.
        mDefaultSearchContent =   arguments?.getString(HINT_SEARCH) ?: ""
        mBackBtn = view.findViewById(R.id.fig_search_back)
        // With an empty box, this hides the keyboard and closes the activity; with text, it only
        // clears the text, as onBackPress does.
        mBackBtn.setOnClickListener {
            if(FP.isEmptyText(mSearchEdit.text)){
                activity?.let {
                    val imm =
                        (it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                    imm.hideSoftInputFromWindow(
                        mSearchEdit.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }

                activity?.finish()
            }else{
                setSearchEdit("")
            }

        }


        // Touching the list drops focus and the keyboard. It returns false so scrolling and item
        // clicks still get the event.
        view.findViewById<View>(R.id.content_view).setOnTouchListener { view, motionEvent ->
            clearEditFocus()
            false
        }

        mSearchEdit =  view.findViewById(R.id.fig_search_edit)
        // The clear icon empties the box and puts focus back with the keyboard shown.
        view.findViewById<ImageView>(R.id.fig_search_close).setOnClickListener {
            setSearchEdit("")
            editFocus()
        }
        mSearchEdit.hint = mDefaultSearchContent
        // A deep-link keyword fills the box, puts the caret at its end and searches with the
        // source "deep_link". The text watcher is added later, so this setText does not reach it.
        if(!FP.isEmptyText(keyWord)){
            mSearchEdit.setText(keyWord)
            mSearchEdit.setSelection(keyWord!!.length)
            mPresenter.searchContentChange(keyWord, false, "deep_link")
        }
        // Acting on ACTION_UP runs the search once per press instead of on both down and up.
        mSearchEdit.setOnKeyListener { view, keyCode, keyEvent ->
            if(keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                // Input is trimmed, so "  abc " searches "abc". An empty or blank box falls back
                // to the hint, writes it into the box and searches with "default_hint". If the
                // hint is empty too, nothing is searched.
                val inputText = mSearchEdit.text.toString().trim()
                if(FP.isEmptyText(inputText)){
                    if(!FP.isEmptyText(mDefaultSearchContent)) {
                        setSearchEdit(mDefaultSearchContent)
                        mPresenter.searchContentChange(mDefaultSearchContent, false, "default_hint")
                    }
                }else{
                    mPresenter.searchContentChange(inputText, false)
                }
                clearEditFocus()
                KeyBoardUtil.hideKeyboard(mSearchEdit, activity!!)
            }
            // Returns false, so the key event is not consumed.
            false;
        }
        mSearchEdit.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only emptying the box reports a change, with empty content; other edits wait for
                // Enter. Clearing through back or the close icon also comes through here.
                if(FP.isEmptyText(s)){
                    mPresenter.searchContentChange("", false);
                }
            }
        })
        // Pops the keyboard 500 ms after the view is created.
        DSBaseApp.postToMainDelayed(mEditPopRunnable, 500)
    }

    /**
     * A property initialised when the fragment is constructed, so the runnable posted in
     * onViewCreated and removed in onPause is the same object. It shows the keyboard only while an
     * activity is attached.
     */
    private val mEditPopRunnable = Runnable {
        activity?.let{
            KeyBoardUtil.showKeyboard(mSearchEdit, it)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_search_layout
    }

    /**
     * Does nothing when the box already has focus, so repeated taps on the close icon do not
     * request focus again.
     */
    private fun editFocus(){
        if(!mSearchEdit.hasFocus()) {
            mSearchEdit.let {
                it.requestFocus()

                activity?.let {
                    val imm =
                        (it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                    imm.showSoftInput(mSearchEdit, 0)
                }
            }
        }
    }

    /**
     * The mirror of editFocus: it does nothing when the box has no focus, so it is cheap to call
     * on every touch.
     */
    override fun clearEditFocus(){
        if(mSearchEdit.hasFocus()) {
            mSearchEdit.let {
                it.clearFocus();

                activity?.let {
                    val imm =
                        (it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                    imm.hideSoftInputFromWindow(
                        mSearchEdit.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    );
                }
            }
        }
    }

    /**
     * The frame calls this for both pull-to-refresh and load-more; only REPLACE_ALL tells the
     * presenter to start over.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        mPresenter.searchContent(refreshMode == RefreshListener.RefreshMode.REPLACE_ALL)
    }

    /**
     * Removes only the first history row found, if any.
     */
    override fun removeHistoryView() {
        val historyItem =  getDataSource().firstOrNull({ `val` -> `val`.getViewObjectCopy() is FigSearchHistoryComponent.ViewObject });
        if(historyItem != null){
            removeAndNotify(historyItem)
        }
    }

    /**
     * Puts the list in its empty state first, then starts a replace-all refresh so the spinner
     * runs over the cleared list.
     */
    override fun setRefreshUI() {
        endEmptyRefresh(R.string.game_list_empty);
        startRefresh(RefreshListener.RefreshMode.REPLACE_ALL)
    }

    override fun setSearchEdit(content: String){
        mSearchEdit.setText(content)
    }

    /**
     * A user who is not logged in is sent to the login page and no feedback page opens. Otherwise
     * the feedback page opens with the search-feedback question type, launched from the top
     * activity in the app's stack.
     */
    override fun showSearchFeedback() {
        val loginOrNot: Boolean =  ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin()
        if (!loginOrNot) {
            ARouter.getInstance().build("/login/newLoginPage").navigation(activity)
            return;
        }
        var params = ARouter.getInstance().build("/figsetting/feedback")
        params.withString("qa_type_name",  getString(R.string.fig_search_feedback_install_game_type)).navigation(DSBaseApp.activityStack.currentActivity())
    }
}
