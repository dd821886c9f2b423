/*
 * Shows the install-history list. buildFragmentConfig assembles the refresh, load-more,
 * status-view and network features. refresh asks the presenter to fetch, and the presenter replies
 * through onDataArrived, which applies results on the main thread. mHeader is created in each
 * config build and detached from its parent in onDestroyView.
 */
package com.torletra.cloudgame.home.installgame.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.installgame.IInstallGameListFragment
import com.torletra.cloudgame.home.installgame.InstallGameListPresenter
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.kkk.listframe.feature.RefreshFeature
import com.dornezo.kkk.listframe.feature.ViewStatusFeature

class InstallGameListFragment :
	FigBaseListRecyclerFragment<InstallGameListPresenter?, HeaderFooterListLineAdapter?>(),
	IInstallGameListFragment {
	private var mHeader: FigRefreshHeader? = null

	/**
	 * The header is kept in mHeader so onDestroyView can detach it; this fragment is passed to the
	 * refresh, load-more and network features as their listener or host.
	 */
	override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
		mHeader = FigRefreshHeader(activity)
		val refreshFeature: RefreshFeature = buildDefaultRefreshBuilder()
			.setRefreshHeader(mHeader)
			.setHeaderHeight(80)
			.build()
		val loadMoreFeature = LoadMoreFeature(
			R.id.content_view,
			this
		)
		refreshFeature.setRefreshListener(this)
		//Empty View
		val emptyView = FigListEmptyView()
		emptyView.setText("无历史安装记录")
		val loadingView = FigListLoadingView()
		val errView = FigNetErrorView()
		val viewStatusFeature: ViewStatusFeature = buildDefaultStatusView()
			.setEmptyView(emptyView)
			.setLoadingView(loadingView)
			.setErrorView(errView)
			.setEnabled(true)
			.build()
		val netFeature = NetFeature(this, this)
		return FeatureConfig.Builder(this)
			.setRefreshFeature(refreshFeature)
			.setLoadMoreFeature(loadMoreFeature)
			.setViewStatusFeature(viewStatusFeature)
			.setNetFeature(netFeature)
	}

	override fun createPresenter(): InstallGameListPresenter {
		return InstallGameListPresenter(this)
	}

	override fun getContentViewId(): Int {
		return R.layout.ds_install_game_list_fragment
	}

	override fun initView(view: View?) {
		super.initView(view)
		if (mListView != null) {
			val layoutManager = LinearLayoutManager(activity)
			mListView!!.layoutManager = layoutManager
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		KLog.infoFormatted(TAG, "onConfigurationChanged fullscreen=%s", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
	}

	override fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
		DSBaseApp.postToMain(Runnable {
			KLog.infoFormatted(TAG, "onDataArrived data=%s, refresh=%s, hasMore=%s", data, refresh, hasMore)
			// An empty first page picks between two messages: when ArkUtils.isEnabled is true it
			// shows the empty-list text, otherwise the network-error text, and paging is switched
			// off in both cases. Non-empty data, or an empty later page, goes to endRefresh.
			if (data.isNullOrEmpty() && refresh) {
				if (ArkUtils.isEnabled()) {
					endEmptyRefresh(R.string.ds_task_list_empty)
				}
				else{
					errorRefresh(R.string.game_list_net_error)
				}
				setHasMore(false)
			} else {
				endRefresh(
					data,
					if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL
				)
				setHasMore(hasMore)
			}
		})
	}

	override fun onDestroyView() {
		super.onDestroyView()
		if (mHeader != null) {
			val parent = mHeader!!.parent
			// A View can have only one parent, so the header is removed from the destroyed
			// hierarchy rather than left attached to it.
			if (parent != null && parent is ViewGroup) {
				parent.removeView(mHeader)
			}
		}
	}

	override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
		KLog.infoFormatted(TAG, "refresh=%s", refreshMode)
		// fetchList takes no mode, so every refresh mode triggers the same call; mPresenter must
		// already exist here.
		mPresenter!!.fetchList()
	}

	override fun scrollRecycleview(position: Int) {
		// Converts an adapter position into an index among the attached child views. For example,
		// position 7 with first visible 5 gives child 2, and the list scrolls by that child's top
		// so it lands at the top edge. Positions outside the attached children are ignored.
		val firstVisibleItemIndex = firstVisiblePosition
		val y = position - firstVisibleItemIndex
		if (y in 0..<mListView!!.childCount) {
			mListView!!.smoothScrollBy(0, mListView!!.getChildAt(y).top)
		}
	}

	override fun scrollToPosition(position: Int) {
		if (mListView != null) {
			mListView!!.smoothScrollToPosition(position)
		}
	}

	companion object {
		const val TAG = "InstallGameListFragment"
	}
}
