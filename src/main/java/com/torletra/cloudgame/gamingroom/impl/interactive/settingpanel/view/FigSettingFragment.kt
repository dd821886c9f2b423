/*
 * Hosts a settings sub-panel: a RecyclerView row of four text tags above a ViewPager holding the
 * PAGE_OPERATE, PAGE_PICTURE, PAGE_HANDING and PAGE_MORE pages. Tapping a tag calls
 * changeViewPager, which asks the pager's FigGameSettingAdapter for that type's index and jumps
 * there. The pager's page-change listener then marks the matching tag selected and logs the
 * switch. A page position is used directly as a tag position, so the tag list and the page list
 * must keep the same order.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.FigSettingFragmentType
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigGameSettingAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagAdapter
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigSettingFragment : Fragment() {

    companion object {
        private const val TAG = "FigSettingFragment"
    }

    /**
     * Null until onViewCreated runs, or if the layout has no such pager; every use goes through a
     * safe call.
     */
    private var viewPager: ViewPager? = null

    /**
     * Tag item whose second lambda writes title into the tab TextView and colors it white when
     * isSelected is true, color_858787 otherwise; a missing TextView is skipped.
     */
    class SettingItemBean(
        title: String,
        clickCallback: (holder: FigSettingTagAdapter.TagViewHolder) -> Unit
    ) : FigSettingTagAdapter.BaseItemBean(
        clickCallback,
        { holder: FigSettingTagAdapter.TagViewHolder, isSelected: Boolean ->
            val tv = holder.getView(R.id.fig_setting_fragment_tab_text) as TextView?
            tv?.run {
                text = title
                if (isSelected) {
                    setTextColor(resources.getColor(R.color.white))
                } else {
                    setTextColor(resources.getColor(R.color.color_858787))
                }
            }
        }
    )

    /**
     * Does nothing if the pager's adapter is not a FigGameSettingAdapter or reports a negative
     * index for the type; otherwise jumps without the scroll animation.
     */
    private fun changeViewPager(fragmentType: FigSettingFragmentType) {
        (viewPager?.adapter as? FigGameSettingAdapter)?.let {
            val index = it.getFragmentIndex(fragmentType)
            if (index >= 0) {
                viewPager?.setCurrentItem(index, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fig_setting_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.fig_setting_fragment_vp)
        val tagRecyclerView = view.findViewById<RecyclerView>(R.id.fig_setting_fragment_rv)
        tagRecyclerView?.run {
            listOf<FigSettingTagAdapter.BaseItemBean>(
                SettingItemBean("操作") {
                    changeViewPager(FigSettingFragmentType.PAGE_OPERATE)
                },
                SettingItemBean("画面") {
                    changeViewPager(FigSettingFragmentType.PAGE_PICTURE)
                },
                SettingItemBean("挂机") {
                    changeViewPager(FigSettingFragmentType.PAGE_HANDING)
                },
                SettingItemBean("更多") {
                    changeViewPager(FigSettingFragmentType.PAGE_MORE)
                }
            ).let {
                // Span count equals the tag count, 4 here, so all tags sit side by side in a
                // single row.
                layoutManager = GridLayoutManager(context, it.size, GridLayoutManager.VERTICAL, false)
                adapter = FigSettingTagAdapter<FigSettingTagAdapter.BaseItemBean>(
                    R.layout.fig_setting_fragment_tag_item
                ).apply { setTags(it) }
            }
        }


        // The four page types, in the same order as the tags above; offscreenPageLimit is set to
        // their count, 4, so ViewPager keeps every page alive instead of rebuilding it on each
        // switch.
        listOf(
            FigSettingFragmentType.PAGE_OPERATE,
            FigSettingFragmentType.PAGE_PICTURE,
            FigSettingFragmentType.PAGE_HANDING,
            FigSettingFragmentType.PAGE_MORE
        ).let { fragments ->
            FigGameSettingAdapter(childFragmentManager, fragments).also { adapter ->
                viewPager?.offscreenPageLimit = fragments.size
                viewPager?.adapter = adapter
                viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // Reached from swipes and from setCurrentItem in changeViewPager whenever the
                    // page actually changes, so the tag highlight follows the pager; getOrNull
                    // logs null for a position outside the list.
                    override fun onPageSelected(position: Int) {
                        tagRecyclerView?.let {
                            (it.adapter as? FigSettingTagAdapter<*>)?.setSelectPosition(position)
                        }
                        val pageType = fragments.getOrNull(position)
                        FigLogManager.info(
                            TAG,
                            "[HIDE_LAYOUT] setting subTab position=$position type=$pageType"
                        )
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
            }
        }

    }

}
