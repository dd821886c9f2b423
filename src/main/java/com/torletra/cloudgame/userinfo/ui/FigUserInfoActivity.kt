package com.torletra.cloudgame.userinfo.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.welvolia.userinfo.impl.R

/**
 * The user's own profile page: hosts FigUserInfoFragment in userinfo_content, where
 * FigModifyFragment is added on top to edit the nickname or introduction.
 */
@Route(path = "/figuserinfo/userinfo")
class FigUserInfoActivity : FigBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_activity_userinfo)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.userinfo_content, FigUserInfoFragment())
                .commitAllowingStateLoss()
        }
    }
}
