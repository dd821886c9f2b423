package com.torletra.cloudgame.gamedetail

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.gamedetail.impl.R

/**
 * Full-screen preview of a comment's or a game's pictures: shows the fragment named by
 * "fragment_class_name" (FigImagePreviewFragment by default) with the extras as its arguments.
 */
@Route(path = "/gamedetail/gamepreviews")
class FigPreviewImageActivity : FigBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_preview_image_activity)
        if (savedInstanceState == null) {
            val name = intent.getStringExtra("fragment_class_name") ?: FigImagePreviewFragment::class.java.simpleName
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, "${javaClass.`package`?.name}.$name")
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.fig_preview_image_container, fragment).commitNowAllowingStateLoss()
        }
    }
}
