/*
 * Shows the game-library classification screen: a vertical list of category tags next to a content
 * fragment that lists games for the chosen tag. The fragment listens on the event bus between
 * onCreate and onDestroy and asks the shared data center for categories. On each
 * ClassificationTagEvent it updates its tags and forwards the event to the content fragment.
 * Through IRefreshOrLoadMoreCallback it steps to the previous or next tag. Category loading is
 * retried whenever the screen is shown while no list is cached.
 */
package com.torletra.cloudgame.home.libraryclassification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.http.entity.GameCategoryEntity
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.FigHomePageFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.cloudgame.FigCloudGamePageSelectedEvent
import com.torletra.cloudgame.home.filter.FigMobileFilter
import com.torletra.cloudgame.home.libraryclassification.Bean.ClassificationTagEvent
import com.torletra.cloudgame.home.libraryclassification.adapter.FigGameLibraryClassificationTagAdapter
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils

/**
 * 游戏库分类
 */
class FigGameLibraryClassificationFragment : FigHomePageFragment(), IRefreshOrLoadMoreCallback {
    companion object{
        const val TAG = "FigGameLibraryClassificationFragment"
    }

    private var tagRecyclerView: RecyclerView? = null
    private var adapter: FigGameLibraryClassificationTagAdapter? = null
    private var contentFragment: FigClassificationContentFragment? = null

    /**
     * Last non-empty list received from an event; while it is null or empty, visibility, page
     * selection and refresh all trigger a reload.
     */
    private var categoryList: ArrayList<GameCategoryEntity>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ArkUtils.registerEventBus(this)
    }

    override fun onDestroy() {
        ArkUtils.unregisterEventBus(this)
        super.onDestroy()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return view ?: inflater.inflate(R.layout.fig_homepage_game_library_classification_fragment, container, false)
    }

    override fun onLoadNotMore() {
        adapter?.onNextTag()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onPageSelectedChange(notice: FigCloudGamePageSelectedEvent) {
        // Only for the page whose title matches this string: it records a page view and loads the
        // categories if none are cached yet.
        if (notice.pageTitle == "热度榜") {
            FigGameCategoryReport.pageView()
            if (categoryList.isNullOrEmpty()) {
                FigGameClassificationDataCenter.getCategoryList()
            }
        }
    }

    /**
     * With categories cached, a refresh steps back to the previous tag instead of reloading;
     * without them it fetches the category list.
     */
    override fun onRefresh() {
        if (categoryList.isNullOrEmpty()) {
            FigGameClassificationDataCenter.getCategoryList()
        } else {
            adapter?.onPreviousTag()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onSelectedIndexChange(notice: ClassificationTagEvent) {
        FigLogManager.info(TAG, "onSelectedIndexChange notice:$notice")
        notice.categoryList?.run {
            // An empty list is ignored, so the adapter and the content fragment keep their current
            // tags.
            if (this.isEmpty()) return
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val tempData = iterator.next()
                // Drops the first entry with this name when the mobile filter applies. The loop
                // breaks right after remove, so the iterator is never advanced over the modified
                // list.
                if (tempData.name.equals("手游") && FigMobileFilter.isNeedFilter()) {
                    this.remove(tempData)
                    break
                }
            }
            adapter?.setTags(this)
            categoryList = this
            adapter?.notifyDataSetChanged()
            // The content fragment gets the same event after the tags are updated, so it sees the
            // already filtered list.
            contentFragment?.run {
                onSelectedIndexChange(notice)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tagRecyclerView = view.findViewById(R.id.rv_classify)
        view.findViewById<TextView>(R.id.fig_search_tv).setOnClickListener {
            ARouter.getInstance()
                .build("/figsearch/search")
                .navigation(activity)
        }
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        tagRecyclerView?.layoutManager = linearLayoutManager
        adapter = FigGameLibraryClassificationTagAdapter()
        tagRecyclerView?.adapter = adapter

        // The content fragment reports back through this fragment's IRefreshOrLoadMoreCallback
        // methods.
        contentFragment = FigClassificationContentFragment.newInstance().apply {
            setCallback(this@FigGameLibraryClassificationFragment)
        }
        activity?.run {
            // Uses the activity's fragment manager to place the content fragment, and tolerates
            // state loss on commit instead of throwing.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_content, contentFragment!!)
                .commitAllowingStateLoss()
        }
        // The fetch starts only after the adapter and content fragment exist, so the resulting
        // event has somewhere to land.
        FigGameClassificationDataCenter.getCategoryList()
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        if (categoryList.isNullOrEmpty()) {
            FigGameClassificationDataCenter.getCategoryList()
        }
    }
}
