/*
 * Hosts the real-name form as a full screen. The embedded view collects a name and an ID number.
 * This activity passes them to FigTeenagerVerifiedManager.verify, and on the callback it either
 * opens the result screen or hands the message back to the view. The view gets this activity as
 * its listener only in onStart, so its buttons reach no one before then.
 */
package com.torletra.cloudgame.gamingroom.teenager

import android.content.Intent
import android.os.Bundle
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomBaseActivity

class FigTeenagerVerifiedActivity : FigGamingRoomBaseActivity(),
        FigTeenagerVerifiedManager.FigTeenagerVerifyListener,
        FigTeenagerVerifiedView.FigTeenagerVerifiedViewListener {

    private var mView: FigTeenagerVerifiedView? = null

    override fun onBackPressed() {
        mView?.hideKeyboard()
        super.onBackPressed()
    }

    override fun onBackPress() {
        mView?.hideKeyboard()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_teenager_verified_activity)
        setTranslucentStatus(true, true)
        mView = findViewById(R.id.fig_verified_view)
    }

    override fun onStart() {
        super.onStart()
        mView?.onStart(this)
    }

    /**
     * On success the result activity is started and this one finished, so going back from the
     * result screen skips the form.
     */
    override fun onVerifyResult(success: Boolean, msg: String) {
        if (success) {
            startActivity(Intent(this, FigTeenagerVerifiedResultActivity::class.java))
            onBackPress()
        } else {
            mView?.onVerifyFail(msg)
        }
    }

    override fun onSubmitVerifyInfo(name: String, id: String) {
        FigTeenagerVerifiedManager.verify(name, id, this)
    }
}
