/*
 * Copies text to the system clipboard as a plain-text clip, using the app context held by the
 * lifecycle manager.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

object FigClipboardUtils {
    private const val CLIPBOARD_LABEL = "ClipboardUtils"

    fun clipText(text: String?): Boolean {
        val clipboard = FigLifecycleManager.mContext
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        return if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(CLIPBOARD_LABEL, text))
            true
        } else {
            // Reached only when the service lookup returns null; the nullable cast keeps that case
            // from throwing.
            false
        }
    }
}
