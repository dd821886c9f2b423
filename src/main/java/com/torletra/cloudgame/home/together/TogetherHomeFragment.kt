/*
 * Builds the together home screen: a pager with lobby, activity and search pages under a header.
 * The header background and mask react to room state and lobby scrolling. The fragment listens to
 * TogetherRoomManager from onViewCreated to onDestroyView and resizes the header background when
 * the current room appears or goes away. The lobby page reports its scroll through
 * onLobbyHeaderScroll, which moves the header only while the lobby tab is selected.
 * openSearchAndQuery stores a keyword, switches to the search tab, and hands the keyword to the
 * search page once that page exists.
 */
package com.torletra.cloudgame.home.together

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.astuetz.PagerSlidingTabStrip
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.fragment.FigBaseFragment
import com.torletra.cloudgame.home.R
import com.duowan.kkk.ui.widget.ViewPager
import com.dornezo.system.SystemUiUtils

/**
 * 组队大厅首页 — 子 Tab：组队大厅 / 组队动态 / 搜一搜。
 */
class TogetherHomeFragment : FigBaseFragment(), TogetherRoomListener {

    private val tabTitles = listOf("组队大厅", "组队动态", "搜一搜")
    private var pager: ViewPager? = null
    private var headerBg: View? = null
    private var headerMask: View? = null

    /** 待派发给搜索页的关键词（由 [openSearchAndQuery] 暂存） */
    private var pendingSearchKeyword: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TogetherRoomManager.init()
        return inflater.inflate(R.layout.fragment_together_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TogetherRoomManager.addListener(this)
        headerBg = view.findViewById(R.id.together_header_bg)
        headerMask = view.findViewById(R.id.together_header_mask)
        // The initial height comes from the current room. applyLobbyScroll(0) resets the
        // translation and the mask before any scroll is reported.
        updateHeaderBgHeight(hasRoom = TogetherRoomManager.currentRoom != null)
        applyLobbyScroll(0)

        val header = view.findViewById<View>(R.id.together_header)
        val lp = header.layoutParams as LinearLayout.LayoutParams
        // The cast assumes the header's parent is a LinearLayout; any other parent throws here.
        lp.topMargin = SystemUiUtils.getStatusBarHeight()
        header.layoutParams = lp

        val tabs = view.findViewById<PagerSlidingTabStrip>(R.id.together_sub_tabs)
        val vp = view.findViewById<ViewPager>(R.id.together_view_pager)
        pager = vp

        // With three pages and a limit of 2, every created page stays alive. That lets the lookups
        // by type in childFragmentManager find them.
        vp.offscreenPageLimit = 2
        vp.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = tabTitles.size

            // getCount is 3, so the else branch is not reached in practice.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> TogetherLobbyFragment()
                1 -> TogetherActivityFragment()
                2 -> TogetherSearchFragment()
                else -> TogetherLobbyFragment()
            }

            override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
        }
        tabs.setViewPager(vp)
        vp.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // On return to the lobby, the lobby page re-sends its current scroll so the header
                // matches the list; other tabs reset the header offset to 0.
                if (position == LOBBY_TAB_INDEX) {
                    lobbyFragment()?.dispatchHeaderScroll()
                } else {
                    applyLobbyScroll(0)
                }
            }
        })

        // 若在 onViewCreated 之前已调用 openSearchAndQuery，这里派发一次
        pendingSearchKeyword?.let { openSearchAndQuery(it) }
    }

    override fun onDestroyView() {
        // After the views are cleared, a late onRoomUpdated finds headerBg null and returns
        // without doing anything.
        TogetherRoomManager.removeListener(this)
        headerBg = null
        headerMask = null
        pager = null
        super.onDestroyView()
    }

    override fun onRoomUpdated(room: TogetherRoom?) {
        // The height change runs on the UI thread. If the fragment has no activity, the update is
        // dropped.
        activity?.runOnUiThread { updateHeaderBgHeight(room != null) }
    }

    /**
     * [TogetherLobbyFragment] 列表滚动时回调，驱动 header 背景平移 + 蒙版显隐。
     */
    fun onLobbyHeaderScroll(firstItemTop: Int) {
        // Scroll reports from the lobby while another tab is showing are ignored.
        if (!isLobbyTab()) return
        applyLobbyScroll(firstItemTop)
    }

    /**
     * 打开“搜一搜” Tab 并执行搜索。
     *
     * 关键词先暂存到 [pendingSearchKeyword]，待 [onViewCreated] 或 [dispatchPendingSearch] 消费。
     */
    fun openSearchAndQuery(keyword: String) {
        val k = keyword.trim()
        // Blank keywords return early and do not replace a keyword that is already pending.
        if (k.isEmpty()) return
        pendingSearchKeyword = k
        // Before the view exists, the keyword stays pending and onViewCreated dispatches it.
        val vp = view?.findViewById<ViewPager>(R.id.together_view_pager) ?: return
        vp.setCurrentItem(SEARCH_TAB_INDEX)
        // Posting lets the tab switch create the search page before it is looked up.
        vp.post { dispatchPendingSearch() }
    }

    private fun dispatchPendingSearch() {
        val k = pendingSearchKeyword ?: return
        val searchFrag = childFragmentManager.fragments.filterIsInstance<TogetherSearchFragment>().firstOrNull()
        if (searchFrag != null) {
            // The keyword is cleared before searchKeyword is called, so a nested call cannot send
            // it twice.
            pendingSearchKeyword = null
            searchFrag.searchKeyword(k)
            return
        }
        // 搜索页尚未创建，延后再试一次
        view?.postDelayed({
            // There is only one retry. If the page is still missing, the keyword stays pending
            // until the next openSearchAndQuery or onViewCreated.
            val f = childFragmentManager.fragments.filterIsInstance<TogetherSearchFragment>().firstOrNull() ?: return@postDelayed
            pendingSearchKeyword?.let { k2 ->
                pendingSearchKeyword = null
                f.searchKeyword(k2)
            }
        }, 200)
    }

    private fun lobbyFragment(): TogetherLobbyFragment? =
        childFragmentManager.fragments.filterIsInstance<TogetherLobbyFragment>().firstOrNull()

    private fun isLobbyTab(): Boolean = (pager?.currentItem ?: 0) == LOBBY_TAB_INDEX

    /**
     * header 背景跟随 Lobby 滚动：在大厅 Tab 时上移 [firstItemTop] px（最多上移自身高度），其它 Tab 复位。
     */
    private fun applyLobbyScroll(firstItemTop: Int) {
        val bg = headerBg ?: return
        // Only the upward move is capped. With a background height of 300, a value of -120 gives
        // -120, -500 gives -300, and 20 moves the background down by 20.
        val target = if (isLobbyTab()) firstItemTop.coerceAtLeast(-bg.height).toFloat() else 0f
        if (bg.translationY != target) bg.translationY = target
        // The mask uses the raw firstItemTop, so any negative value counts as scrolled, even when
        // the translation is capped.
        updateHeaderMask(lobbyScrolled = firstItemTop < 0)
    }

    /**
     * header 背景图按是否有当前队伍切换高度：
     *
     * - 有房间：用 `together_lobby_header_bg_height_with_room`；
     * - 无房间：用 `together_lobby_header_bg_height`。
     *
     * 高度未变化时不重新设置布局参数。
     */
    private fun updateHeaderBgHeight(hasRoom: Boolean) {
        val bg = headerBg ?: return
        val targetHeightPx = resources.getDimensionPixelSize(
            if (hasRoom) R.dimen.together_lobby_header_bg_height_with_room
            else R.dimen.together_lobby_header_bg_height
        )
        val lp = bg.layoutParams ?: return
        if (lp.height != targetHeightPx) {
            lp.height = targetHeightPx
            bg.layoutParams = lp
        }
    }

    /**
     * header 蒙版：大厅 Tab 且未滚动时隐藏，其余情况显示。
     */
    private fun updateHeaderMask(lobbyScrolled: Boolean) {
        val mask = headerMask ?: return
        val hideMask = isLobbyTab() && !lobbyScrolled
        val target = if (hideMask) View.GONE else View.VISIBLE
        if (mask.visibility != target) mask.visibility = target
    }

    companion object {
        /** 组队大厅在 Pager 里的索引。 */
        private const val LOBBY_TAB_INDEX = 0

        /** 组队搜索（搜一搜）在 Pager 里的索引；与 [tabTitles] 的 index 对齐。 */
        private const val SEARCH_TAB_INDEX = 2
    }
}
