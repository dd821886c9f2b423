/*
 * Stores a single feed draft in Config under fixed keys: game id, game name, title, HTML body and
 * image set. Only one draft exists, so each save overwrites every key. The getters fall back to ""
 * or a new empty set when nothing is stored.
 */
package com.torletra.cloudgame.home.circle

import com.torletra.applibrary.DSBaseApp
import com.dornezo.mtp.utils.Config

object FigFeedDraftManager {
    private const val HTML_CONTENT = "html_content"
    private const val HTML_IMAGE_LIST = "html_image_list"
    private const val GAME_ID = "game_id"
    private const val GAME_NAME = "game_name"
    private const val TITLE = "title"

    /**
     * Each field is written with its own Config call, so the draft is saved as five separate
     * entries rather than one record.
     */
    fun saveDraftContent(
        gameId: String?,
        gameName: String?,
        title: String?,
        html: String?,
        imageSet: MutableSet<String>
    ) {
        Config.getInstance(DSBaseApp.application).setString(GAME_ID, gameId)
        Config.getInstance(DSBaseApp.application).setString(GAME_NAME, gameName)
        Config.getInstance(DSBaseApp.application).setString(TITLE, title)
        Config.getInstance(DSBaseApp.application).setString(HTML_CONTENT, html)
        Config.getInstance(DSBaseApp.application).setStringSet(HTML_IMAGE_LIST, imageSet)
    }

    fun getDraftGameId(): String {
        return Config.getInstance(DSBaseApp.application).getString(GAME_ID, "")
    }

    fun getDraftGameName(): String {
        return Config.getInstance(DSBaseApp.application).getString(GAME_NAME, "")
    }

    fun getDraftTitle(): String {
        return Config.getInstance(DSBaseApp.application).getString(TITLE, "")
    }

    fun getDraftHtml(): String {
        return Config.getInstance(DSBaseApp.application).getString(HTML_CONTENT, "")
    }

    fun getDraftImageSet(): MutableSet<String> {
        // A new empty HashSet is the default when no image set has been stored.
        return Config.getInstance(DSBaseApp.application).getStringSet(HTML_IMAGE_LIST, HashSet<String>())
    }

    fun clearDraftContent() {
        // Clearing writes empty values instead of removing keys, so the getters afterwards return
        // "" and an empty set, the same as when no draft was ever saved.
        Config.getInstance(DSBaseApp.application).setString(GAME_ID, "")
        Config.getInstance(DSBaseApp.application).setString(GAME_NAME, "")
        Config.getInstance(DSBaseApp.application).setString(TITLE, "")
        Config.getInstance(DSBaseApp.application).setString(HTML_CONTENT, "")
        Config.getInstance(DSBaseApp.application).setStringSet(HTML_IMAGE_LIST, HashSet<String>())
    }
}
