/*
 * Serves a ViewPager with local category tabs first and server home tabs after them, creating one
 * fragment per tab and caching it under a stable tab id rather than a position. Category tabs use
 * their own tabId, and server tabs use tab_id plus 100000. getItemId reports the same value, so
 * the fragment manager's tags follow a tab when others are inserted or removed. checkMobileFilter
 * and setHomeTabs change the tab list and end in notifyDataSetChanged, after which getItemPosition
 * makes the pager rebuild every page. saveState and restoreState carry the cache across
 * recreation, keyed by the same ids.
 */
package com.torletra.cloudgame.home.game

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.entity.HomeTabModel
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.filter.FigMobileFilter
import com.torletra.cloudgame.home.game.category.GameCategoryTab
import com.torletra.cloudgame.home.recommend.FigHomeTabGameListFragment
import com.torletra.cloudgame.home.recommend.FigRecommendGameListFragment
import com.raldavex.collections.ListEx

open class GameFragmentPageAdapter(
    private var fm: FragmentManager,
    private val context: Context
) : FragmentPagerAdapter(fm) {

    /**
     * Keyed by stable tab id, so a cached fragment stays tied to its tab when tabs ahead of it
     * come or go.
     */
    private val mFragmentHashMap = HashMap<Int, Fragment>()
    /**
     * Local tabs fill positions 0 to size-1, and server tabs follow from position size onward.
     */
    internal val mCategories = mutableListOf<GameCategoryTab>()
    private val mHomeTabs = mutableListOf<HomeTabModel>()

    /**
     * Bundle keys; each fragment's key appends its stable id, e.g. "game_fragment_list" + "3" for
     * the mobile tab.
     */
    private  val FRAGMENT_LIST_POSITION = "game_fragment_list_position"
    private  val FRAGMENT_LIST = "game_fragment_list"

    private fun createFragment(position: Int): Fragment {
        val stableTabId = getStableTabId(position)
        // A cache hit returns the existing instance, so getItem and instantiateItem share one
        // fragment per tab.
        mFragmentHashMap[stableTabId]?.let { return it }

        val category = mCategories.getOrNull(position)
        // A null category means the position belongs to a server tab, which is shown with
        // FigHomeTabGameListFragment.
        val fragmentClass = category?.fragment ?: FigHomeTabGameListFragment::class.java
        val fragment = Fragment.instantiate(context, fragmentClass.name)
        val arguments = Bundle()
        if(category != null){
            arguments.putInt("category_id", getModuleId(position))
        }else{
            // Example: with two categories, position 2 reads mHomeTabs[0], and its tab_id and
            // title become arguments.
            val tab = mHomeTabs.get(position - mCategories.size)
            arguments.putInt("home_tab_id", tab.tab_id)
            arguments.putString("module_title", tab.title)
        }
        fragment.arguments = arguments
        mFragmentHashMap[stableTabId] = fragment
        return fragment
    }

    /**
     * Example: with two categories, position 2 holding server tab_id 7 gives 100007. Category ids
     * must stay below the offset and server ids must not be negative, so the two ranges don't
     * collide and setHomeTabs removes only server entries. A position at or past getCount throws.
     */
    private fun getStableTabId(position: Int): Int {
        return if (position < mCategories.size) {
            mCategories[position].tabId
        } else {
            mHomeTabs[position - mCategories.size].tab_id + SERVER_TAB_ID_OFFSET
        }
    }

    /**
     * Removes the tab whose id is getFilterTabId when filtering is needed. Otherwise it inserts
     * that tab at getFilterTabIndex if it is missing, and notifies only when the list actually
     * changed.
     */
    fun checkMobileFilter() {
        val mobileTab = mCategories.find { it.tabId == getFilterTabId() }

        if (FigMobileFilter.isNeedFilter()) {
            if (mobileTab != null) {
                mCategories.remove(mobileTab)
                // A category's stable id equals its tabId, so this removes exactly that tab's
                // cached fragment.
                mFragmentHashMap.remove(getFilterTabId())
                notifyDataSetChanged()
            }
        } else {
            if (mobileTab == null) {
                // Index 1 needs at least one category already present, which the base initPage
                // supplies; with an empty list ArrayList.add throws.
                mCategories.add(getFilterTabIndex(), newFilterTab())
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Called from init, so it runs before any caller can add tabs; the base version adds only the
     * home tab, with id 1.
     */
    open fun initPage() {
        mCategories.add(
            GameCategoryTab(
                tabId = 1,
                titleRes = R.string.homepage_tab_home,
                fragment = FigRecommendGameListFragment::class.java,
                moduleId = 0
            )
        )
    }

    open fun newFilterTab() : GameCategoryTab{
       return GameCategoryTab(
            tabId = 3,
            titleRes = R.string.game_category_mobile,
            fragment = FigMobileGameListFragment::class.java,
            moduleId = 0
        )
    }

    open fun getFilterTabId(): Int {
        return 3
    }

    open fun getFilterTabIndex(): Int {
        return 1
    }

    override fun getCount(): Int {
        return mCategories.size + mHomeTabs.size
    }

    fun getFragmentByPosition(position: Int): Fragment? {
        return mFragmentHashMap[getStableTabId(position)]
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    /**
     * A tab added again gets back the fragment the manager kept for it without getItem, so the
     * cache records whichever instance the pager attaches.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        mFragmentHashMap[getStableTabId(position)] = fragment
        return fragment
    }

    /**
     * FragmentPagerAdapter builds each fragment's tag from this id, so a fragment the manager kept
     * is found again after positions shift.
     */
    override fun getItemId(position: Int): Long {
        return getStableTabId(position).toLong()
    }

    /**
     * Every page counts as gone after notifyDataSetChanged, so the pager calls instantiateItem
     * again and picks up reordered or replaced tabs.
     */
    override fun getItemPosition(obj: Any): Int {
        // 始终返回POSITION_NONE
        return POSITION_NONE
    }

    /**
     * Returns the category's tabId, not its moduleId, and createFragment passes it as
     * "category_id"; a server-tab position throws here.
     */
    open public fun getModuleId(position: Int): Int {
        return mCategories.get(position).tabId
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position < mCategories.size) {
            DSBaseApp.application.resources.getString(mCategories[position].titleRes)
        } else {
            mHomeTabs[position - mCategories.size].title
        }
    }

    /**
     * Example: category tabId 3 gives "category_3", and server tab_id 7 gives "server_7", without
     * the offset.
     */
    fun getTabTrackId(position: Int): String {
        return if (position < mCategories.size) {
            "category_${mCategories[position].tabId}"
        } else {
            "server_${mHomeTabs[position - mCategories.size].tab_id}"
        }
    }

    init {
        initPage()
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
        if (state != null) {
            val bundle = state as Bundle
            bundle.classLoader = loader
            // 恢复在Adapter中管理的Fragment引用
            val positionList = bundle.getIntegerArrayList(FRAGMENT_LIST_POSITION)
            // Saved keys are stable ids, so restored fragments land under the same keys
            // createFragment and getFragmentByPosition look up.
            positionList?.forEach { position ->
                val key = FRAGMENT_LIST + position
                val fragment = fm.getFragment(bundle, key)
                if (fragment != null) {
                    mFragmentHashMap[position] = fragment
                }
            }
        }
    }

    override fun saveState(): Parcelable? {
        val bundle = Bundle()
        val positionList = ArrayList<Int>()

        // 保存Adapter中管理的Fragment引用
        mFragmentHashMap.forEach { (position, fragment) ->
            if (fragment != null && fragment.isAdded) {
                fm.putFragment(bundle, FRAGMENT_LIST + position, fragment)
                ListEx.add(positionList, position)
            }
        }
        bundle.putIntegerArrayList(FRAGMENT_LIST_POSITION, positionList)
        return bundle
    }

    /**
     * Server tabs with a null or empty title are dropped, and cached server-tab fragments are
     * discarded; instantiateItem records the ones the pager attaches for the new list.
     */
    fun setHomeTabs(tabs: List<HomeTabModel>?) {
        mHomeTabs.clear()
        tabs?.apply {
            mHomeTabs.addAll(this.filter{ !it.title.isNullOrEmpty() })
        }
        // filter copies the matching keys into a new list first, so removing entries does not
        // modify the map while it is being iterated.
        mFragmentHashMap.keys.filter { it >= SERVER_TAB_ID_OFFSET }.forEach {
            mFragmentHashMap.remove(it)
        }
        notifyDataSetChanged()
    }

    companion object{
        private const val SERVER_TAB_ID_OFFSET = 100_000
    }
}
