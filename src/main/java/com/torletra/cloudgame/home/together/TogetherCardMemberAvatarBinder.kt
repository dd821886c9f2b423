/*
 * Rebuilds a row of member avatars. The container is cleared, then hidden when there are no URLs,
 * or else filled with one inflated avatar per URL, with each avatar drawn through
 * TogetherInGameAvatarBinder.
 */
package com.torletra.cloudgame.home.together

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 动态卡片：同房间成员横向头像
 */
object TogetherCardMemberAvatarBinder {

    fun bind(container: LinearLayout, urls: List<String?>) {
        // Cleared on every call so a reused container never keeps avatars from a previous bind.
        container.removeAllViews()
        if (urls.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(container.context)
        // A negative 4 dp start margin in pixels, where toInt truncates toward zero; for example,
        // density 2.625 gives -10.5, which becomes -10.
        val overlap = (-4 * container.resources.displayMetrics.density).toInt()
        urls.forEachIndexed { index, url ->
            val avatar = inflater.inflate(R.layout.item_together_card_avatar, container, false) as SimpleDraweeView
            // The first avatar keeps its default margin, and each later one overlaps the previous
            // one. Null URLs still get a view.
            if (index > 0) {
                val lp = avatar.layoutParams as LinearLayout.LayoutParams
                lp.marginStart = overlap
            }
            TogetherInGameAvatarBinder.bind(avatar, null, url)
            container.addView(avatar)
        }
    }
}
