/*
 * A clickable span for reply text that passes a tap to an optional OnReplyPersonClickListener,
 * along with the uid, nickname and avatar it was built with, and draws in one colour with no
 * underline.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.text.TextPaint
import android.view.View

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamedetail.view.CustomClickableSpan

/**
 * A colorId of 0 means no explicit colour was given and falls back to the
 * text_black3_color resource.
 */
class GenerateReplyContentClickableSpan(
        private val colorId: Int,
        private val onReplyPersonClickListener: FigGameDetailCommentPresenter.OnReplyPersonClickListener?,
        private val lReplyUid: Long,
        private val sReplyNickName: String?,
        private val sAvatar: String?) : CustomClickableSpan() {

    override fun onClick(widget: View) {
        // With a null listener the tap does nothing.
        onReplyPersonClickListener?.onPersonClick(lReplyUid, sReplyNickName, sAvatar)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        var color = colorId
        if (colorId == 0) {
            // The fallback colour is resolved again on each draw, from the current activity's
            // resources or from the application's when no activity context is available.
            color = (DSBaseApp.activityStack.currentContext() ?: DSBaseApp.application).resources.getColor(
                    R.color.text_black3_color)
        }
        ds.color = color
        // This is set after super.updateDrawState, so it overrides any underline the superclass
        // applied.
        ds.isUnderlineText = false
    }
}
