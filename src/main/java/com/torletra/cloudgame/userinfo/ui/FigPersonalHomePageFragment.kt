package com.torletra.cloudgame.userinfo.ui

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.home.circle.FigBottomSheetDialogManager
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNShareListAlert
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.torletra.cloudgame.userinfo.base.ToolBarEvent
import com.torletra.cloudgame.userinfo.presenter.FigPersonalHomePagePresenter
import com.duowan.ark.ArkUtils
import com.dornezo.YYT.CGMonGameInfo
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.welvolia.userinfo.impl.R

/**
 * The personal homepage's list (FigPersonalHomePageActivity): the user's card, game experience and
 * moments for the "uid" argument, built by FigPersonalHomePagePresenter; a pull reloads them all,
 * the list's end asks for the next page of moments. Once the card scrolls away the activity's
 * toolbar switches to its dark icons (ToolBarEvent).
 */
class FigPersonalHomePageFragment :
    FigBaseListRecyclerFragment<FigPersonalHomePagePresenter<IFigPersonalHomePageFragment>, ListLineRecyclerViewAdapter>(),
    IFigPersonalHomePageFragment {

    private var mUid: Long = 0L
    private var mToolBarVisible = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mUid = arguments?.getLong("uid", WupHelper.getUserId().lUid) ?: WupHelper.getUserId().lUid
    }

    override fun createPresenter(): FigPersonalHomePagePresenter<IFigPersonalHomePageFragment> =
        FigPersonalHomePagePresenter(this)

    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        val refreshFeature = buildDefaultRefreshBuilder()
            .setRefreshHeader(FigRefreshHeader(activity))
            .setHeaderHeight(80)
            .build()
        refreshFeature.setRefreshListener(this)
        val viewStatusFeature = buildDefaultStatusView()
            .setEmptyView(FigListEmptyView())
            .setLoadingView(FigListLoadingView())
            .setNetErrorView(FigNetErrorView())
            .build()
        return FeatureConfig.Builder(this)
            .setRefreshFeature(refreshFeature)
            .setLoadMoreFeature(LoadMoreFeature(R.id.content_view, this))
            .setViewStatusFeature(viewStatusFeature)
            .setNetFeature(NetFeature(this, this))
    }

    override fun initView(view: android.view.View?) {
        super.initView(view)
        mListView?.layoutManager = LinearLayoutManager(activity)
        mListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visible = firstVisiblePosition > 0
                if (visible != mToolBarVisible) {
                    mToolBarVisible = visible
                    ArkUtils.postEvent(ToolBarEvent(visible))
                }
            }
        })
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        if (refreshMode == RefreshListener.RefreshMode.ADD_TO_TAIL) {
            mPresenter.fetchCloudGameUserMomentList(mUid)
        } else {
            mPresenter.fetchCategoryData(mUid)
        }
    }

    override fun onDataArrived(data: List<LineItem<*, *>?>?, refresh: Boolean, hasMore: Boolean) {
        DSBaseApp.postToMain {
            endRefresh(data, if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL)
            setHasMore(hasMore)
        }
    }

    override fun onShowBottomSheet(isSelf: Boolean, isAdmin: Boolean, momentId: String?,
                                   commentId: String?, gameInfo: CGMonGameInfo?) {
        DSBaseApp.postToMain {
            val context = context ?: return@postToMain
            FigBottomSheetDialogManager(context, isSelf, isAdmin, momentId, commentId, 0, gameInfo,
                FigBottomSheetDialogManager.SourceType.PERSON_INFO).show()
        }
    }

    override fun onShowSharedGames(shareCode: String) {
        FigNoISBNShareListAlert(DSBaseApp.application, shareCode, "").show(childFragmentManager, "")
    }
}
