/*
 * Supplies one Fragment per HomePageTab to a ViewPager, creating each by class name on first
 * request and caching it by position. saveState writes every cached fragment that is still added
 * into a Bundle, together with the list of their positions. restoreState reads that Bundle back to
 * refill the cache, so after recreation getItem returns the restored instances instead of new
 * ones.
 */
package com.torletra.cloudgame.home

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torletra.cloudgame.home.tab.HomePageTab
import com.raldavex.collections.ListEx

class HomePageAdapter(
    var fragmentManager: FragmentManager,
    private val context: Context,
    private val homeTabIds: Array<HomePageTab>,
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Position-to-fragment cache; a value is null when restoreState finds no fragment under a
     * saved key.
     */
    private val mFragmentHashMap = HashMap<Int, Fragment?>()

    private val FRAGMENT_LIST_POSITION = "fragment_list_position"

    /**
     * Prefix for each fragment's key, followed by its position, so position 2 is stored as
     * fragment_list2.
     */
    private val FRAGMENT_LIST = "fragment_list"

    private fun createFragment(pos: Int): Fragment {
        var fragment = mFragmentHashMap[pos]
        if (fragment == null) {
            fragment = Fragment.instantiate(
                 context,
                homeTabIds[pos].getFragment().name
            )
            mFragmentHashMap[pos] = fragment
        }

        return fragment
    }

    override fun getCount(): Int {
        // Positions index homeTabIds directly, from 0 to size minus one.
        return homeTabIds.size
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
        if (state != null) {
            // The state is expected to be the Bundle built by saveState, and its class loader is
            // set before fragments are read from it.
            val bundle = state as Bundle?
            bundle!!.classLoader = loader
            // A bundle without the position list leaves the cache unchanged.
            val positionList = bundle.getIntegerArrayList(FRAGMENT_LIST_POSITION) ?: return
            for (pos in positionList) {
                val f = fragmentManager!!.getFragment(bundle, "$FRAGMENT_LIST$pos")
                mFragmentHashMap[pos] = f
            }
        }
    }

    override fun saveState(): Parcelable {
        val bundle = Bundle()
        val positionList = ArrayList<Int>()
        for ((pos, f) in mFragmentHashMap) {
            // Fragments that are not added are skipped, so after a restore they are created again
            // when first requested.
            if (f != null && f.isAdded) {
                //在兼容库的FragmentPagerAdapter的saveState方法中,也没有把最新的fragment list保存,所以同样的需要,
                //自己维护最新的FragmentList,并且Fragment的position要和getItem的position是一致的.
                fragmentManager!!.putFragment(bundle, "$FRAGMENT_LIST$pos", f)
                //把Fragment的position记录在Bundle里
                ListEx.add(positionList, pos)
            }
        }

        bundle.putIntegerArrayList(FRAGMENT_LIST_POSITION, positionList)
        return bundle
    }
}
