package com.torletra.cloudgame.home

import com.torletra.cloudgame.fragment.FigBaseFragment

/**
 * Base of the home screen's tab pages. FigHomePageActivity hosts them in its pager and tells them
 * through FigBaseFragment when they become visible to the user.
 */
open class FigHomePageFragment : FigBaseFragment() {

    companion object {
        const val TAG = "FigHomePageFragment"
    }
}
