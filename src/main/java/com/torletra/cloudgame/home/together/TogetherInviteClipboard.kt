/*
 * Reads, recognizes, writes and clears invite text on the system clipboard. copyInvite stores the
 * text it copies under KEY_SELF, which isSelfInvite checks later. markHandled remembers the last
 * consumed text in memory, which isConsumed checks. hasInviteContent combines these checks, and
 * the buddy invite checks, to decide whether the clipboard holds an invite worth offering.
 */
package com.torletra.cloudgame.home.together

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.utils.FigClipboardUtils
import com.torletra.cloudgame.home.invite.BuddyInviteClipboard
import com.dornezo.mtp.utils.Config

object TogetherInviteClipboard {

    /**
     * The room number label must appear within 200 characters after the marker; group 1 is the
     * room id, made of letters, digits, underscore or hyphen.
     */
    private val INVITE_PATTERN = Regex(
        "【一起玩】[\\s\\S]{0,200}房间号[:：]\\s*([A-Za-z0-9_-]+)"
    )

    private const val KEY_SELF = "together_invite_self_clipboard"

    /**
     * Held only in memory, so a process restart forgets which text was already handled.
     */
    @Volatile
    private var consumedText: String = ""

    private fun clipboard(context: Context): ClipboardManager? =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    /**
     * Only the first clip item is read; a missing service, an empty clip or any exception yields
     * an empty string.
     */
    fun readText(context: Context): String {
        return try {
            val manager = clipboard(context) ?: return ""
            val clip = manager.primaryClip ?: return ""
            if (clip.itemCount <= 0) return ""
            clip.getItemAt(0).coerceToText(context)?.toString().orEmpty().trim()
        } catch (_: Exception) {
            ""
        }
    }

    fun matches(text: String): Boolean = INVITE_PATTERN.containsMatchIn(text.trim())

    fun parseRoomId(text: String): String? {
        val raw = text.trim()
        if (raw.isBlank()) return null
        return INVITE_PATTERN.find(raw)?.groupValues?.getOrNull(1)?.takeIf { it.isNotBlank() }
    }

    /**
     * The text counts as self-sent if it equals the stored copy exactly, or if both parse to the
     * same room id.
     */
    fun isSelfInvite(text: String): Boolean {
        val raw = text.trim()
        if (raw.isBlank()) return false
        val saved = Config.getInstance(DSBaseApp.application)
            .getString(KEY_SELF, "")
            .orEmpty()
            .trim()
        if (saved.isBlank()) return false
        if (saved == raw) return true
        val rid = parseRoomId(raw) ?: return false
        val savedId = parseRoomId(saved) ?: return false
        return rid == savedId
    }

    fun isConsumed(text: String): Boolean {
        val raw = text.trim()
        // Blank text counts as consumed, so empty clipboards are never offered.
        if (raw.isBlank()) return true
        return raw == consumedText
    }

    fun isCurrentRoomInvite(text: String): Boolean {
        val rid = parseRoomId(text) ?: return false
        return rid == TogetherRoomManager.currentRoom?.room_id?.takeIf { it.isNotBlank() }
    }

    /**
     * A buddy invite is judged only by its own self check and skips the room id checks below.
     */
    fun hasInviteContent(context: Context): Boolean {
        val text = readText(context)
        if (text.isBlank() || isConsumed(text)) return false
        if (BuddyInviteClipboard.matches(text)) {
            return !BuddyInviteClipboard.isSelfInvite(text)
        }
        return matches(text) && !isSelfInvite(text) && !isCurrentRoomInvite(text)
    }

    /**
     * Clearing after recording the text stops the same invite being offered again.
     */
    fun markHandled(context: Context, text: String) {
        val raw = text.trim()
        if (raw.isNotBlank()) consumedText = raw
        clear(context)
    }

    /**
     * For example, buildInviteText(null, "ab12") uses the default name, and parseRoomId on the
     * result gives "ab12" because the newline ends the capture.
     */
    fun buildInviteText(roomName: String?, roomId: String): String {
        val name = roomName?.takeIf { it.isNotBlank() } ?: "组队"
        return "【一起玩】一起来玩「$name」！房间号：$roomId\n复制这段文字，打开星河应用即可自动识别"
    }

    /** 标记为本人内容，接收时忽略 */
    fun copyInvite(roomName: String?, roomId: String): Boolean {
        val text = buildInviteText(roomName, roomId)
        Config.getInstance(DSBaseApp.application).setString(KEY_SELF, text)
        return FigClipboardUtils.clipText(text)
    }

    fun clear(context: Context) {
        try {
            val manager = clipboard(context) ?: return
            // Sets an empty plain text clip, which readText then sees as blank; failures are
            // ignored.
            manager.setPrimaryClip(ClipData.newPlainText("", ""))
        } catch (_: Exception) {}
    }
}
