package com.torletra.cloudgame.home

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity

/**
 * The page of a user's shared cloud PC ("/cloud_pc/cloud_pc_share_detail",
 * "kiwi://cloud_pc/cloud_pc_share_detail"); its links carry no parameters, so it only shows its layout.
 */
@Route(path = "/cloud_pc/cloud_pc_share_detail")
class CloudComputerUserShareActivity : FigBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_pc_share_detail_activity)
    }
}
