/*
 * Builds and recognizes the invite-friend clipboard text, and stores the last text this app copied
 * in Config so a clipboard check can tell the user's own invite apart. Copying or marking text
 * also opens a 60-second window in which isSelfInvite reports every text as self.
 */
package com.torletra.cloudgame.home.invite

import android.os.SystemClock

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.utils.FigClipboardUtils
import com.dornezo.mtp.utils.Config

/**
 * 好友邀请口令：生成与识别【邀请好友】拉新邀请码
 */
object BuddyInviteClipboard {

    private const val KEY_SELF = "buddy_invite_self_clipboard"
    private const val SKIP_DETECT_MS = 60_000L
    @Volatile
    private var skipDetectUntil = 0L

    /**
     * Captures the alphanumeric code after the code label, with up to 80 characters of any kind,
     * line breaks included, allowed between the header and the label.
     */
    private val INVITE_PATTERN = Regex("""【邀请好友】[\s\S]{0,80}好友邀请码[:：]\s*([A-Za-z0-9]+)""")

    fun buildInviteText(code: String): String {
        return "【邀请好友】好友邀请码：$code\n复制这段文字，打开示例应用即可自动识别"
    }

    fun copyInvite(code: String): Boolean {
        val text = buildInviteText(code)
        markSelf(text)
        skipDetectUntil = SystemClock.elapsedRealtime() + SKIP_DETECT_MS
        return FigClipboardUtils.clipText(text)
    }

    fun isSelfInvite(text: String): Boolean {
        if (shouldSkipDetect()) return true
        val trimmed = text.trim()
        if (trimmed.isBlank()) return false
        val selfVal = Config.getInstance(DSBaseApp.application).getString(KEY_SELF, "").orEmpty().trim()
        if (selfVal.isBlank()) return false
        // An exact match wins first. Otherwise both texts must parse to the same code, so
        // different wording around one code still counts as self.
        if (selfVal == trimmed) return true
        val textCode = parseCode(trimmed) ?: return false
        return parseCode(selfVal) == textCode
    }

    fun markSelf(text: String) {
        if (text.isBlank()) return
        Config.getInstance(DSBaseApp.application).setString(KEY_SELF, text)
        skipDetectUntil = SystemClock.elapsedRealtime() + SKIP_DETECT_MS
    }

    fun shouldSkipDetect(): Boolean = SystemClock.elapsedRealtime() < skipDetectUntil

    fun matches(text: String): Boolean = INVITE_PATTERN.containsMatchIn(text.trim())

    fun parseCode(text: String): String? {
        val trimmed = text.trim()
        if (trimmed.isBlank()) return null
        return INVITE_PATTERN.find(trimmed)?.groupValues?.getOrNull(1)?.takeIf { it.isNotBlank() }
    }
}
