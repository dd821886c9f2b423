/*
 * Shows the download-resource task screen under its route. It only sets the layout and a
 * translucent status bar, with no fields or logic of its own.
 */
package com.torletra.cloudgame.home.host.user.tasks

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.home.R

@Route(path = "/ds_tasks/download_res_task")
class DSUserDownloadResActivity : FigBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_my_task_download_res_activity)
        setTranslucentStatus()
    }

}
