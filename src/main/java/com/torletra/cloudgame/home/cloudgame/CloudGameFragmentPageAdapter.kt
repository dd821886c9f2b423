/*
 * Backs a ViewPager of tabs: mCategories holds the tabs in display order and mFragmentHashMap
 * caches one fragment per tab id. The pager calls getItem for pages it lacks, and that builds a
 * fragment with the tab id as its category_id argument. instantiateItem then records whichever
 * instance is actually attached. checkMobileFilter inserts or removes the tab with id 3 and forces
 * every page to rebuild, and saveState and restoreState carry the cached fragments through the
 * FragmentManager keyed by tab id.
 */
package com.torletra.cloudgame.home.cloudgame

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.filter.FigMobileFilter
import com.torletra.cloudgame.home.game.FigMobileGameListFragment
import com.torletra.cloudgame.home.game.category.GameCategoryTab
import com.torletra.cloudgame.home.libraryclassification.FigGameLibraryClassificationFragment
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNFragment
import com.raldavex.collections.ListEx

/**
 * 用于云游游戏库与非ISBN游戏库的适配
 */
@Suppress("DEPRECATION")
internal class CloudGameFragmentPageAdapter(private var fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm) {
    /**
     * Keyed by tabId rather than position, so entries stay valid when tabs shift; tab 2 moves from
     * position 1 to 2 when the filter tab is inserted.
     */
    private val mFragmentHashMap: java.util.HashMap<kotlin.Int, Fragment> = HashMap()
    private val mCategories: MutableList<GameCategoryTab> = java.util.ArrayList()

    /**
     * Property initializers run in declaration order, so both collections exist before initPage
     * fills mCategories.
     */
    init {
        initPage()
    }

    private fun createFragment(position: Int): Fragment {
        val tab = mCategories[position]
        // A cached fragment is reused as is; otherwise one is created by class name with
        // category_id from getModuleId, so with tabs [1, 3, 2] position 1 yields category_id 3.
        var fragment = mFragmentHashMap[tab.tabId]
        if (null == fragment) {
            fragment = Fragment.instantiate(context, tab.fragment.name)
            val bundle = Bundle()
            bundle.putInt("category_id", getModuleId(position))
            fragment.arguments = bundle
            mFragmentHashMap[tab.tabId] = fragment
        }
        return fragment
    }

    fun checkMobileFilter() {
        val tab = mCategories.firstOrNull {
            it.tabId == filterTabId
        }
        // Starting from [1, 2], an unfiltered check gives [1, 3, 2] and a later filtered one
        // returns to [1, 2]; each branch notifies only when the list actually changed.
        if (FigMobileFilter.isNeedFilter()) {
            if (tab != null) {
                mCategories.remove(tab)
                // The cached fragment is dropped. instantiateItem records whichever instance the
                // pager attaches when the tab is added again.
                mFragmentHashMap.remove(filterTabId)
                notifyDataSetChanged()
            }
        } else {
            if (tab == null) {
                // Adding at filterTabIndex needs at least that many tabs already present,
                // otherwise add throws IndexOutOfBoundsException.
                mCategories.add(filterTabIndex, newFilterTab())
                notifyDataSetChanged()
            }
        }
    }

    override fun getCount(): Int {
        return mCategories.size
    }

    /**
     * Returns null for a tab whose page has not been instantiated yet, and throws for a position
     * outside mCategories.
     */
    fun getFragmentByPosition(position: Int): Fragment? {
        return mFragmentHashMap[mCategories[position].tabId]
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass may return a fragment the FragmentManager already holds instead of
        // calling getItem, so the map is updated with the instance in use.
        val fragment = super.instantiateItem(container, position) as Fragment
        mFragmentHashMap[mCategories[position].tabId] = fragment
        return fragment
    }

    /**
     * FragmentPagerAdapter tags and finds fragments by this id, so tying it to tabId keeps each
     * tab bound to its own fragment after tabs shift.
     */
    override fun getItemId(position: Int): Long {
        return mCategories[position].tabId.toLong()
    }

    /**
     * POSITION_NONE makes the pager re-instantiate every page on notifyDataSetChanged, which is
     * needed once checkMobileFilter reorders tabs.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    internal fun getMCategories(): List<GameCategoryTab> {
        return mCategories
    }

    open fun getModuleId(position: Int): Int {
        return mCategories[position].tabId
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return DSBaseApp.application.resources.getString(mCategories[position].titleRes)
    }

    open fun initPage() {
        mCategories.add(
            GameCategoryTab(
                1,
                R.string.no_isbn_my_game,
                0,
                FigNoISBNFragment::class.java
            )
        )
        mCategories.add(
            GameCategoryTab(
                2,
                R.string.homepage_tab_library,
                1,
                FigGameLibraryClassificationFragment::class.java
            )
        )
    }

    open fun newFilterTab() =
        GameCategoryTab(filterTabId, R.string.game_category_mobile, 0, FigMobileGameListFragment::class.java)

    open val filterTabId: Int
        get() = 3
    open val filterTabIndex: Int
        get() = 1

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
        if (state != null) {
            (state as Bundle).apply {
                // The loader is set before reading so fragment state can be unmarshalled; the ids
                // are tab ids, giving keys such as game_fragment_list3.
                classLoader = loader
                getIntegerArrayList(FRAGMENT_LIST_POSITION)?.let { list ->
                    for (i in list) {
                        fm.getFragment(this, FRAGMENT_LIST + i)?.let { fragment ->
                            mFragmentHashMap[i] = fragment
                        }
                    }
                }
            }
        }
    }

    override fun saveState(): Parcelable? {
        val bundle = Bundle()
        val list = ArrayList<Int>()
        mFragmentHashMap.forEach { (key, fragment) ->
            if (fragment != null && fragment.isAdded) {
                fm.putFragment(bundle, FRAGMENT_LIST + key, fragment)
                ListEx.add(list, key)
            }
        }
        bundle.putIntegerArrayList(FRAGMENT_LIST_POSITION, list)
        return bundle
    }

    private val FRAGMENT_LIST_POSITION = "game_fragment_list_position"
    private val FRAGMENT_LIST = "game_fragment_list"
}
