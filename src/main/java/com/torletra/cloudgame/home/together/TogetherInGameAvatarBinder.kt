/*
 * Shows an avatar in a Fresco view and always hides the fallback text. A remote URL loads
 * directly. Any other value clears the image first and is then passed to
 * OfficialAvatarHelper.bind.
 */
package com.torletra.cloudgame.home.together

import android.view.View
import android.widget.TextView
import com.torletra.cloudgame.home.host.profile.OfficialAvatarHelper
import com.facebook.drawee.view.SimpleDraweeView

internal object TogetherInGameAvatarBinder {

    fun bind(image: SimpleDraweeView, fallback: TextView?, avatarUrl: String?) {
        fallback?.visibility = View.GONE
        image.visibility = View.VISIBLE
        if (OfficialAvatarHelper.isRemote(avatarUrl)) {
            image.setImageURI(avatarUrl)
        } else {
            // The cast selects the String overload of setImageURI and clears any earlier URI
            // before the helper binds.
            image.setImageURI(null as String?)
            OfficialAvatarHelper.bind(image, avatarUrl)
        }
    }
}
