/*
 * Shows a single comment and its replies as a refreshable, paginated list driven by
 * FigGameDetailCommentPresenter. Arguments read in onAttach pick the game, the comment and an
 * optional reply. A full refresh asks the presenter for the moment detail page, while other
 * refresh modes ask for further comment list pages. Results come back through onDataArrived and
 * onMomentData, which post to the main thread to fill the list and wire the bottom reply button.
 * The scroll methods move the list to given positions.
 */
package com.torletra.cloudgame.gamedetail

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamedetail.presenter.FigGameDetailCommentPresenter
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameMomentDetail
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature

class FigGameDetailCommentFragment :
    FigBaseListRecyclerFragment<FigGameDetailCommentPresenter, HeaderFooterListLineAdapter>(),
    IFigGameDetailCommentFragment {

    companion object {
        const val TAG = "FigGameDetailCommentFragment"
    }

    private var mGameId: String? = null
    private var mCommentId: String? = null
    /**
     * Reply id used by the first full refresh only; refresh then clears it to an empty string.
     */
    private var mCommenReplytId: String? = null
    private var mHeader: FigRefreshHeader? = null
    private var mReplyTextView: TextView? = null
    private var mReplyButton: RelativeLayout? = null
    private var mFirstReport = true
    /**
     * Like the reply id, it is consumed by the first full refresh and then reset to false.
     */
    private var mShowReply = false

    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        // Kept in a field so onDestroyView can detach it from its parent.
        mHeader = FigRefreshHeader(activity)
        //组一些刷新的FeatureConfig对象
        val refreshFeature = buildDefaultRefreshBuilder()
            .setRefreshHeader(mHeader)
            .setHeaderHeight(80)
            .build()
        // Load-more is tied to the content_view id and reports back to this fragment.
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        // The fragment itself receives refresh calls, which end up in refresh(refreshMode).
        refreshFeature.setRefreshListener(this)
        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val netErrorView = FigNetErrorView()
        val viewStatusFeature = buildDefaultStatusView()
            .setEmptyView(emptyView)
            .setLoadingView(loadingView)
            .setNetErrorView(netErrorView)
            .build()
        val netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this)
            .setRefreshFeature(refreshFeature)
            .setLoadMoreFeature(loadMoreFeature)
            .setViewStatusFeature(viewStatusFeature)
            .setNetFeature(netFeature)
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_game_detail_comment_fragment
    }

    /**
     * Returns the last visible position but never less than 2. For example, a last visible
     * position of 0 or 1 gives 2, and 7 gives 7.
     */
    fun getInsertPostion(): Int {
        val position = lastVisiblePosition
        if (position < 2) {
            return 2
        }
        return position
    }

    override fun initView(view: View?) {
        super.initView(view)
        mReplyButton = view?.findViewById<RelativeLayout>(R.id.relayout_comment_detail_reply_bottom_layout)
        mReplyTextView = view?.findViewById<TextView>(R.id.tv_comment_detail_reply_bottom)
        if (mListView != null) {
            val layoutManager = LinearLayoutManager(activity)
            mListView.layoutManager = layoutManager
            // The decoration gets 0 and the dp32 dimension twice, read in pixels from application
            // resources and truncated to Int.
            mListView!!.addItemDecoration(FigGameDetailListItemDecoration(0, DSBaseApp.application.resources.getDimension(R.dimen.dp32).toInt(), DSBaseApp.application.resources.getDimension(R.dimen.dp32).toInt()))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read on attach so the ids are set before any refresh. Missing keys leave the ids null
        // and show_reply false.
        val bundle = arguments
        if (bundle != null) {
            mGameId = bundle.getString("game_id")
            mCommentId = bundle.getString("comment_id")
            mCommenReplytId = bundle.getString("comment_reply_id")
            mShowReply = bundle.getBoolean("show_reply")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        KLog.infoFormatted(TAG, "onConfigurationChanged fullscreen=%s", Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation)
    }

    override fun onDataArrived(data: List<LineItem<*, *>?>?, refresh: Boolean, hasMore: Boolean) {
        // Posted to the main thread so list updates run there, whatever thread calls this.
        DSBaseApp.postToMain {
            KLog.infoFormatted(TAG, "onDataArrived data=%s, refresh=%s, hasMore=%s", data, refresh, hasMore)
            // A null or empty first page shows the empty view when ArkUtils.isEnabled() is true
            // and the network error view otherwise. A null or empty load-more page falls through
            // to endRefresh with ADD_TO_TAIL and keeps the given hasMore.
            if ((data == null || data.isEmpty()) && refresh) {
                if (ArkUtils.isEnabled()) {
                    endEmptyRefresh(R.string.game_list_empty)
                } else {
                    errorRefresh(R.string.game_list_net_error)
                }
                // No further pages are offered after an empty first page.
                setHasMore(false)
            } else {
                endRefresh(data, if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL)
                setHasMore(hasMore)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The header outlives the view in a field, so it is detached from any parent that still
        // holds it.
        if (mHeader != null) {
            val parent = mHeader!!.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(mHeader)
            }
        }
    }

    override fun onInVisibleToUser() {
        super.onInVisibleToUser()
    }

    override fun onMomentData(gameId: String, momentDetail: CloudGameMomentDetail) {
        DSBaseApp.postToMain {
            // The reply prompt is formatted with the moment author's nickname.
            mReplyTextView?.text = DSBaseApp.application.resources.getString(R.string.fig_game_detail_comment_reply_bottom_button, momentDetail.sNickName)
            // Replaces any earlier listener, so the button replies using the newest detail. Taps
            // after the fragment is detached do nothing because activity is null.
            mReplyButton?.setOnClickListener(View.OnClickListener {
                val activity = activity
                if (activity != null) {
                    mPresenter?.replyComment(activity, gameId, momentDetail)
                }
            })
        }
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        KLog.infoFormatted(TAG, "refresh=%s", refreshMode)
        // Without both a comment id and a game id, no request is made. An empty first page is
        // reported instead, which gives the empty or error view.
        if (mCommentId != null && mGameId != null) {
            if (refreshMode == RefreshListener.RefreshMode.REPLACE_ALL) {
                // A full refresh loads the detail page and passes the reply id and show_reply only
                // this once. The fields are cleared right after, so later pulls to refresh load
                // the plain detail.
                mPresenter.getCloudGameMomentDetailPage(mGameId!!, mCommentId!!, mCommenReplytId, mShowReply)
                mCommenReplytId = ""
                mShowReply = false
            } else {
                // Any other mode fetches a comment list page with no reply id, passing the mode
                // through.
                mPresenter.getCloudGameCommentList(mGameId!!, mCommentId!!, null, false, refreshMode)
            }
        } else {
            onDataArrived(null, true, false)
        }
    }

    override fun scrollRecycleview(position: Int) {
        // Converts the adapter position to a child index. For example, position 12 with first
        // visible 9 gives child 3.
        val visiblePosition = position - firstVisiblePosition
        // Only laid-out children can be measured, so positions off screen are ignored.
        if (visiblePosition >= 0 && visiblePosition < mListView.childCount) {
            val child = mListView.getChildAt(visiblePosition)
            val top = child.top
            // Scrolling by the child's top brings it to the top edge of the list.
            mListView.smoothScrollBy(0, top)
        }
    }

    override fun createPresenter(): FigGameDetailCommentPresenter {
        return FigGameDetailCommentPresenter(this)
    }

    override fun scrollToPosition(position: Int) {
        mListView?.smoothScrollToPosition(position)
    }
}
