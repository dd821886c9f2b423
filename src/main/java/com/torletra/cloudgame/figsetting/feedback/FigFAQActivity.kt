package com.torletra.cloudgame.figsetting.feedback

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.cloudgame.activity.FigGamingBaseActivity

/**
 * The FAQ page of the older links ("/figsetting/faq", "kiwi://figsetting/faq"): the questions now
 * live in the help centre, so it opens that page in its place.
 */
@Route(path = "/figsetting/faq")
class FigFAQActivity : FigGamingBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().build("/figsetting/help_center").navigation(this)
        finish()
    }
}
