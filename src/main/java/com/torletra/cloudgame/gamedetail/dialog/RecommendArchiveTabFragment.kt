/*
 * Hosts two recommended-archive pages in a ViewPager2, with two tab views above it. Swiping is
 * turned off, so pages change only through tab clicks, which jump without animation. A page-change
 * callback keeps the matching tab selected. Each page is an ArchiveListFragment created from its
 * position: 0 for the hot tab and 1 for the new tab.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.torletra.cloudgame.gamedetail.impl.R

class RecommendArchiveTabFragment : Fragment() {

    private fun bindTabs(root: View, viewPager: ViewPager2) {
        val hotTab = root.findViewById<View>(R.id.ds_gamearchive_recommend_tab_hot)
        hotTab.setOnClickListener {
            viewPager.setCurrentItem(0, false)
        }
        val newTab = root.findViewById<View>(R.id.ds_gamearchive_recommend_tab_new)
        newTab.setOnClickListener {
            viewPager.setCurrentItem(1, false)
        }
        val tabs = listOf(hotTab, newTab)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Ignores positions beyond the two tab views, and otherwise selects only the tab
                // whose index equals the page.
                if (position < tabs.size) {
                    for ((index, tab) in tabs.withIndex()) {
                        tab.isSelected = index == position
                    }
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ds_game_archive_recommond, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager2>(R.id.ds_gamearchive_recommend_viewpager)
        // With user input disabled, the tab clicks in bindTabs are the only way to change the
        // page.
        viewPager.isUserInputEnabled = false
        bindTabs(view, viewPager)
        // Passing this fragment ties the page fragments to its child FragmentManager and
        // lifecycle.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 2;
            }

            override fun createFragment(position: Int): Fragment {
                return ArchiveListFragment.create(position)
            }

        }
    }
}
