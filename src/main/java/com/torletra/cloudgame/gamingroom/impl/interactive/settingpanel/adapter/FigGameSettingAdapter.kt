/*
 * Supplies the settings ViewPager with one page per FigSettingFragmentType in tagList, in the
 * list's order. getItem looks up the fragment class for the type, creates an instance by
 * reflection on first use and caches it by type, so later requests return the same instance. Page
 * titles come from the optional titleList by position. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * resumes only the visible page.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.FigSettingFragmentType
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.ArchiveFragment
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.FigHangUpFragment
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.FigMoreFragment
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.FigOperationFragment
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.FigPictureFragment
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.FigSettingFragment
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.FigSettingSelectKeyboardConfig

class FigGameSettingAdapter constructor(
    fragmentManager: FragmentManager,
    private val tagList: List<FigSettingFragmentType>,
    private val titleList: List<String>? = null
)
    : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A type missing from this map gets a new FigOperationFragment from createFragment's fallback.
     */
    private val fragmentClassMap: Map<FigSettingFragmentType, Class<out Fragment>>  = mapOf(
        FigSettingFragmentType.PAGE_SETTING to FigSettingFragment::class.java,
        FigSettingFragmentType.PAGE_OPERATE to FigOperationFragment::class.java,
        FigSettingFragmentType.PAGE_PICTURE to FigPictureFragment::class.java,
        FigSettingFragmentType.PAGE_HANDING to FigHangUpFragment::class.java,
        FigSettingFragmentType.PAGE_ARCHIVE to ArchiveFragment::class.java,
        FigSettingFragmentType.PAGE_MORE to FigMoreFragment::class.java,
        FigSettingFragmentType.PAGE_SELECT_KEYBOARD to FigSettingSelectKeyboardConfig::class.java,
    )

    /**
     * The cache is keyed by type, not by position. An entry stays here for the adapter's lifetime
     * once it is created.
     */
    private val fragmentMap = mutableMapOf<FigSettingFragmentType, Fragment>()

    private fun createFragment(pos: Int): Fragment {
        val tag = tagList[pos]
        var fragment = fragmentMap[tag]
        if (fragment != null) {
            return fragment
        }
        fragmentClassMap[tag]?.let {
            // Class.newInstance needs an accessible no-argument constructor, and any exception it
            // throws passes up through getItem.
            fragment = it.newInstance()
        }
        if (fragment != null) {
            fragmentMap[tag] = fragment!!
            return fragment!!
        }
        // This fallback is not cached, so each request for an unmapped type builds a new
        // FigOperationFragment.
        return FigOperationFragment()
    }

    override fun getCount(): Int {
        return tagList.size
    }

    /**
     * Returns -1 when the type is not in tagList. For duplicates it returns the first index.
     */
    fun getFragmentIndex(type: FigSettingFragmentType): Int {
        return tagList.indexOf(type)
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    /**
     * Returns null when no titleList was given. Otherwise titleList needs at least as many entries
     * as tagList, or get throws IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titleList?.get(position)
    }


}
