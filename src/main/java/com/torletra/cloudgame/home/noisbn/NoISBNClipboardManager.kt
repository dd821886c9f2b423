/*
 * Detects a shared-game link in the clipboard and keeps it for later reads. analyticsClipboardText
 * reads the clipboard and skips empty text or text equal to the value persisted under
 * SELF_CONTENT_TEXT. It then extracts the first http(s) URL with filterISBNUrl. When a URL is
 * found, it caches the text and URL in memory and persists the text, so the same clipboard content
 * is reported once. setSelfClipboardText persists text before copying it, so the app's own writes
 * are skipped. clearClipboardText resets the cache, the stored key and the clipboard.
 */
package com.torletra.cloudgame.home.noisbn

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.utils.FigClipboardUtils
import com.torletra.cloudgame.utils.ClipBoardUtils
import com.dornezo.mtp.utils.Config
import com.dornezo.mtp.utils.FP
import java.util.regex.Pattern

/**
 * 游戏库无ISBN游戏剪切板检测
 */
object NoISBNClipboardManager {

    private var mContentText = ""
    private var mContentUrl = ""

    private const val SELF_CONTENT_TEXT = "selfContentTextKey"

    /**
     * 检测剪切板内容
     */
    fun analyticsClipboardText(): Boolean {
        val contentText = ClipBoardUtils.getClipboardText()
        if (FP.isEmptyText(contentText)) {
            return false
        }
        val selfContentText = Config.getInstance(DSBaseApp.application)
            .getString(SELF_CONTENT_TEXT, "")
        if (contentText == selfContentText) {
            return false
        }
        val fullUrl = filterISBNUrl(contentText!!)

        if (FP.isEmptyText(fullUrl)) {
            return false
        }
        mContentText = contentText
        mContentUrl = fullUrl
        Config.getInstance(DSBaseApp.application)
            .setString(SELF_CONTENT_TEXT, contentText)
        return true
    }

    fun getClipboardContentText(): String {
        return mContentText
    }

    fun getClipboardContentUrl(): String {
        return mContentUrl
    }

    fun clearClipboardText() {
        mContentText = ""
        mContentUrl = ""
        Config.getInstance(DSBaseApp.application)
            .setString(SELF_CONTENT_TEXT, "")
        ClipBoardUtils.clearClipboard()
    }

    fun setSelfClipboardText(contentText: String?) {
        Config.getInstance(DSBaseApp.application)
            .setString(SELF_CONTENT_TEXT, contentText)
        FigClipboardUtils.clipText(contentText)
    }

    /**
     * 过滤出http形式的url
     * @param str 文本
     * @return 解析出的url
     */
    fun filterISBNUrl(str: String): String {
        var ret = ""

        // 过滤汉字、空白及]字符
        val matcher = Pattern.compile("https{0,1}://[^\\x{4e00}-\\x{9fa5}\\n\\r\\s\\]]{3,}").matcher(str)
        if (matcher.find()) {
            ret = matcher.group(0)
            ret = if (FP.isEmptyText(ret)) {
                ""
            } else {
                ret!!
            }
        }
        return ret
    }
}
