/*
 * Builds readable trace labels for the current screen from an activity name and the names of its
 * visible fragments. On construction, and on each later generate() call, the activity becomes the
 * ref label and the visible fragments become a slash-joined location path. A custom suffix, set
 * apart from that, is joined onto the path when location is read.
 */
package com.torletra.cloudgame.trace

import com.duowan.ark.util.KLog

data class FigTraceData(
    var mActivity: String? = null,
    var mFragments: MutableList<String>? = null,
    var mVisibleFragments: MutableList<String>? = null,
    var mPreTrace: FigTraceData? = null,
) {

    /**
     * Maps activity class names to ref labels; generateRef uses any name not found here unchanged.
     */
    private val mActivityAlias = mapOf(
        "FigHomePageActivity" to "首页",
        "FigSearchActivity" to "搜索页",
        "FigGameDetailActivity" to "游戏详情页",
        "FigCommonGameListActivity" to "排行榜页",
        "FigSpecialSubjectActivity" to "专题页"
    )

    /**
     * Maps fragment class names to path segments; generateLocation leaves out any fragment not
     * found here.
     */
    private val mFragmentAlias = mapOf(
        "FigRecommendFragment" to "推荐",
        "FigRecommendGameListFragment" to "推荐",
        "FigMobileGameListFragment" to "游手",
        "FigPCGameListFragment" to "端游",
        "FigGameLibraryFragmentEpx" to "游戏库",
        "HostFragment" to "我的",
        "FigTopAllGameListFragment" to "总榜",
        "FigTopMobileGameListFragment" to "手游榜",
        "FigTopPCGameListFragment" to "端游榜",
        "FigPreReleaseGameListFragment" to "期待榜"
    )

    /**
     * These fields hold cached results of generate() and are not refreshed when the public
     * constructor vars change, so call generate() again after changing them. Because they are
     * declared in the body, data class equals, hashCode and copy ignore them.
     */
    private var mRef: String? = null
    private var mLocation: String = ""

    private var customLocation: String = ""

    val ref: String?
        get() = mRef

    val location: String
        get() {
            // For example, a generated location "A/B" with custom location "x" reads as "A/B/x";
            // if either part is empty, the other part is returned alone.
            return when {
                customLocation.isEmpty() -> mLocation
                mLocation.isEmpty() -> customLocation
                else -> "$mLocation/$customLocation"
            }

        }

    fun getCustomLocation(): String = customLocation

    /**
     * This block comes after the property initializers, which run in declaration order, so the
     * alias maps are already set when generate() runs.
     */
    init {
        if (mFragments == null) {
            mFragments = mutableListOf()
        }
        if (mVisibleFragments == null) {
            mVisibleFragments = mutableListOf()
        }
        generate()
    }

    private fun generateLocation(): String {
        mLocation = buildString {
            val visibleFragments = mVisibleFragments
            // With no activity the location stays empty, even when fragments are visible.
            if (mActivity != null && visibleFragments != null) {
                // Walk the visible fragments from last to first, joining their aliases
                for (i in visibleFragments.size downTo 1) {
                    val currentFragmentName = visibleFragments[i - 1]
                    val findResult = mFragmentAlias[currentFragmentName]
                    val currentFragmentAliasName = if (findResult != null) {
                        findResult
                    } else {
                        continue
                    }
                    append(currentFragmentAliasName)
                    if (i != 1) {
                        append("/")
                    }
                }
            }
        }

        return mLocation
    }

    private fun generateRef(): String? {
        val activity = mActivity
        mRef = if (activity != null) {
            // An activity with no alias uses its raw class name as the ref.
            mActivityAlias[activity] ?: activity
        } else {
            null
        }
        return mRef
    }

    fun generate() {
        generateRef()
        generateLocation()
        KLog.debug("FigTraceData", "generate, $mRef, $mLocation")
    }

    /**
     * This does not call generate(); the location getter reads the new value on its next access.
     */
    fun updateCustomLocation(location: String) {
        this.customLocation = location
    }
}
