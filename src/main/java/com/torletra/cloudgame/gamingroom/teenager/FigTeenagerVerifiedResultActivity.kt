/*
 * Shows the stored verified name and ID number through its embedded view. When the server allows
 * it, the view's modify action replaces this screen with the real-name form, and back simply
 * finishes.
 */
package com.torletra.cloudgame.gamingroom.teenager

import android.content.Intent
import android.os.Bundle
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomBaseActivity

class FigTeenagerVerifiedResultActivity : FigGamingRoomBaseActivity(),
        FigTeenagerVerifiedResultView.FigTeenagerVerifiedResultViewListener {

    private var mView: FigTeenagerVerifiedResultView? = null

    override fun onBackPress() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_teenager_verified_result_activity)
        setTranslucentStatus(true, true)
        mView = findViewById(R.id.fig_verified_result_view)
    }

    override fun onStart() {
        super.onStart()
        mView?.onStart(this)
    }

    override fun onModifyVerifyInfo() {
        // Because this screen finishes, leaving the form returns to whatever was below it, not to
        // this result.
        startActivity(Intent(this, FigTeenagerVerifiedActivity::class.java))
        finish()
    }
}
