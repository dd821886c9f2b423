/*
 * Shows a full-screen dialog with two swipeable pages, recommended archives and the user's own
 * archives, plus a matching tab bar. The game id passed to showArchivesDialog travels through the
 * fragment arguments into GameArchiveViewModel, which is refreshed on each resume and can close
 * the dialog through its finish event. The page fragments find this dialog with
 * requireArchiveFragment, so they can share the same view model. Tab clicks move the pager, and
 * pager changes update currentTab and the tab highlight, so the two always agree.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchiveViewModel
import com.scwang.smartrefresh.layout.util.SmartUtil

class GameArchiveDialogFragment : DialogFragment() {

    private lateinit var viewPager: ViewPager2

    /**
     * Scoped to this dialog, so child pages that resolve this fragment as their
     * ViewModelStoreOwner get the same instance.
     */
    private val archiveDataModel by viewModels<GameArchiveViewModel>()

    /**
     * Holds the pager position last reported by onPageSelected; it starts at 0, the recommend
     * page.
     */
    private var currentTab = 0

    private fun initViewModel() {
        // gameId may be null if the dialog was created without showArchivesDialog; it is passed to
        // initData as is.
        val gameId = arguments?.getString(KEY_GAME_ID)
        archiveDataModel.initData(gameId)
        archiveDataModel.finish.observe(this) {
            dismissAllowingStateLoss()
        }
    }

    private fun setupTabs(container: View) {
        container.findViewById<View>(R.id.ds_gamearchive_tab_add).setOnClickListener {
            GameArchiveTipDialog.showTip(
                childFragmentManager,
                "存档说明",
                getString(R.string.ds_gamearchive_rul),
                confirm = GameArchiveTipDialog.BtnInfo("知道了")
            )
        }

        // Clears tabs first so a second view creation does not add stale tab objects whose indices
        // no longer match pages.
        tabs.clear()
        // ------------------------------------------------------ 推荐
        val recommendTab = container.findViewById<ViewGroup>(R.id.ds_gamearchive_tab_recommend)
        recommendTab.setOnClickListener { viewPager.setCurrentItem(0, true) }
        tabs.add(GameArchiveTab(recommendTab))

        // ------------------------------------------------------ 我的
        val myTab = container.findViewById<ViewGroup>(R.id.ds_gamearchive_tab_my)
        myTab.setOnClickListener { viewPager.setCurrentItem(1, true) }
        tabs.add(GameArchiveTab(myTab))
    }

    /**
     * mutableSetOf keeps insertion order, so the iteration index equals the pager position:
     * recommend is 0 and my is 1.
     */
    private val tabs = mutableSetOf<GameArchiveTab>()

    private fun updateTabSelection() {
        tabs.forEachIndexed { index, tab ->
            tab.setSelected(index == currentTab)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ds_game_archive_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads archives every time the dialog comes back to the foreground, for example after
        // returning from another screen.
        archiveDataModel.refreshData()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
            setLayout(-1, -1)
            setBackgroundDrawable(ColorDrawable(-0x33e7e7e8))
            setDimAmount(0f)
            // Together with FLAG_LAYOUT_NO_LIMITS, this lets the window draw behind the system
            // bars.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        viewPager = view.findViewById(R.id.viewpager_container)

        setupTabs(view)

        // Passing this fragment makes the pages its children, so requireParentFragment from a page
        // reaches this dialog.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // Positions must match the tab indices used in setupTabs; any other position throws.
            override fun createFragment(position: Int) = when (position) {
                0 -> {
                    RecommendArchiveTabFragment()
                }
                1 -> {
                    MyArchiveTabFragment()
                }
                else -> throw IllegalArgumentException()
            }

            override fun getItemCount() = 2
        }

        // Fires on swipes as well as tab clicks, keeping currentTab and the highlight in sync.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentTab = position
                updateTabSelection()
            }
        })
        // Highlights tab 0 right away, without waiting for the first page callback.
        updateTabSelection()
    }

    class GameArchiveTab(container: ViewGroup) {
        private val textView: TextView = container.findViewById(R.id.ds_gamearchive_tab_text)
        private val indicator: View = container.findViewById(R.id.ds_gamearchive_tab_indicator)

        /**
         * The textSize setter takes sp units, so selected tabs show 18sp text and the others 14sp.
         */
        fun setSelected(selected: Boolean) {
            textView.isSelected = selected
            indicator.isSelected = selected
            if (selected) {
                textView.textSize = 18f
            } else {
                textView.textSize = 14f
            }
        }

        companion object {
            private val selectedTextSize: Float by lazy { SmartUtil.dp2px(20f).toFloat() }

            private val unSelectedTextSize: Float by lazy { SmartUtil.dp2px(15f).toFloat() }
        }
    }

    companion object {
        private const val TAG = "GameArchiveDialogFragment"

        private const val KEY_GAME_ID = "KEY_GAME_ID"

        /**
         * Stores gameId in the arguments so initViewModel can read it back, including after the
         * fragment is recreated.
         */
        fun showArchivesDialog(
                fragmentManager: FragmentManager,
                gameId: String?
        ) {
            GameArchiveDialogFragment().apply {
                arguments = bundleOf(KEY_GAME_ID to gameId)
                show(
                        fragmentManager,
                        TAG
                )
            }
        }

        /**
         * Walks up the parent chain until it finds this dialog type. For a page, the first step
         * goes from MyArchiveTabFragment to its parent, this dialog, and returns it. When the
         * chain ends at a fragment with no parent fragment, requireParentFragment throws and the
         * catch turns that into null.
         */
        fun requireArchiveFragment(fragment: Fragment?): ViewModelStoreOwner? {

            return try {
                // 这行可能 抛出 异常
                if (fragment == null) null else
                when (fragment) {
                    is GameArchiveDialogFragment -> fragment
                    else -> requireArchiveFragment(fragment.requireParentFragment())
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
