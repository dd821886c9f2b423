/*
 * Fragment that reads a game icon URL, name and mobile flag from its arguments and passes them to
 * the starting view, after wiring that view's clicks to itself. Missing arguments leave the name
 * and icon empty and the mobile flag true.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.gamingroom.impl.R

open class FigGamingRoomStartingFragment : FigGamingRoomDialogFragment(), View.OnClickListener {
    var mGameNameText: String = ""
    private var mGameIconUrl: String = ""
    var mIsMobile: Boolean = true
    lateinit var mFigGamingRoomStartingView: FigGamingRoomStartingView

    override fun getLayout(): Int {
        return R.layout.fig_gaming_room_starting_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFigGamingRoomStartingView = view.findViewById(R.id.starting_view)
        mFigGamingRoomStartingView.initClickListener(this)

        val args = arguments  // 获取传递过来的参数bundle
        // Without a Bundle the fields keep their defaults, and the view is still initialised with
        // them.
        if (args != null) {
            mGameIconUrl = args.getString(KEY_ICON, "")
            mGameNameText = args.getString(KEY_NAME, "")
            // The current mIsMobile, true unless already changed, is the fallback when the key is
            // absent.
            mIsMobile = args.getBoolean(KEY_MOBILE, mIsMobile)
        }
        mFigGamingRoomStartingView.initBaseData(mIsMobile, mGameIconUrl, mGameNameText)
    }

    override fun onClick(v: View) {
    }


    /**
     * Keys that the creator of this fragment must use when filling its arguments Bundle.
     */
    companion object {
        const val KEY_ID = "id"
        const val KEY_ICON = "icon"
        const val KEY_NAME = "name"
        const val KEY_MOBILE = "mobile"
    }
}
