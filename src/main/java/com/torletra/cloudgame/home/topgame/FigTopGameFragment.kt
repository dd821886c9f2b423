/*
 * Hosts a tab strip and pager of top-game lists and keeps the host activity's header image in step
 * with the selected tab. onAttach reads category_id, then initView wires the adapter, tabs and
 * page listener and opens the page for that category. Child lists report each category's Top3
 * picture URL through loadGameImage. It caches the URL and shows it at once only when that
 * category's page is current, and later page switches show the cached URL.
 */
package com.torletra.cloudgame.home.topgame

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.astuetz.PagerSlidingTabStrip
import com.torletra.cloudgame.home.FigCommonGameListActivity
import com.torletra.cloudgame.home.FigHomePageFragment
import com.torletra.cloudgame.home.R
import com.duowan.ark.util.KLog
import com.duowan.kkk.ui.widget.ViewPager

@Route(name = "榜单游戏", path = "/fig/top_game")
class FigTopGameFragment : FigHomePageFragment() {

    private var mViewPager: ViewPager? = null
    /**
     * Stays -1 when no category_id argument is given, which opens page 3.
     */
    private var mCategory = -1

    // 存放各种分类中Top3游戏图片的url
    private var mGamePicUrls = mutableMapOf<Int, String?>()

    override fun onResume() {
        super.onResume()
        (mViewPager?.adapter as FigTopGameFragmentPageAdapter).checkMobileFilter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // 此处获取到的值其实和顶部tab条分类顺序有关
            mCategory = it.getInt("category_id")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return view ?: inflater.inflate(R.layout.fig_top_game_fragment, container, false)
    }

    private fun initView(view: View) {
        val tab = view.findViewById<PagerSlidingTabStrip>(R.id.game_sliding_tab_strip)
        mViewPager = view.findViewById(R.id.game_viewpager)
        // Keeps pages within three of the current one alive, so all three or four tabs stay
        // created.
        mViewPager?.offscreenPageLimit = 3
        val adapter = context?.let { FigTopGameFragmentPageAdapter(childFragmentManager, it) }
        mViewPager?.adapter = adapter
        mViewPager?.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                KLog.info(TAG, "切换" + mViewPager?.adapter?.getPageTitle(position) + "tab")
                // The URL is null until that category's list has reported one.
                displayImage(mGamePicUrls[covertPosition2GameType(position)])
            }
        })
        tab.setViewPager(mViewPager)
        mViewPager?.currentItem = covertGameType2Position(mCategory)
    }

    /**
     * Pages 0 to 2 map to themselves, and page 3 and beyond map to mCategory, so with mCategory -1
     * page 3 reads key -1.
     */
    private fun covertPosition2GameType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> mCategory
            else -> mCategory
        }
    }

    /**
     * Types 0 to 3 map to themselves, and any other type, such as -1, maps to page 3.
     */
    private fun covertGameType2Position(gameType: Int): Int {
        return when (gameType) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 3
        }
    }

    private fun displayImage(url: String?) {
        val activity = activity
        if (activity is FigCommonGameListActivity) {
            activity.displayImage(url)
        }
    }

    /**
     * Example: a URL for category 2 that arrives while page 0 is shown is only cached, and it
     * appears once page 2 is selected.
     */
    fun loadGameImage(category: Int, url: String?) {
        mGamePicUrls[category] = url
        val pos = mViewPager
        pos?.currentItem?.apply {
            if (covertGameType2Position(category) == this) {
                displayImage(url)
            }
        }
    }
}
