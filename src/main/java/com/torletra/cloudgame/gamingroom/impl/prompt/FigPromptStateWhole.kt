package com.torletra.cloudgame.gamingroom.impl.prompt

/**
 * Which room prompts are up and with what text, so they can be put again into whichever activity
 * comes to the top; FigGamingRoomTips draws them.
 */
object FigPromptStateWhole {

    /**
     * Text given with each shown prompt, by its show action.
     */
    val promptContents: MutableMap<Int, String?> = HashMap()

    private val mShownActions = LinkedHashSet<Int>()

    /**
     * A show action is drawn when it is new, its text changed or force is set; hide actions, and
     * HIDE_ALL_VIEW, always go through.
     */
    fun updatePromptState(action: Int, content: String?, force: Boolean) {
        val changed = when {
            action == FigGamingRoomTips.HIDE_ALL_VIEW -> {
                mShownActions.clear()
                promptContents.clear()
                true
            }
            action < 0 -> {
                mShownActions.remove(-action)
                promptContents.remove(-action)
                true
            }
            else -> {
                val textChanged = promptContents[action] != content
                promptContents[action] = content
                mShownActions.add(action) || textChanged
            }
        }
        if (changed || force) {
            FigGamingRoomTips.updateTipsWhole(action)
        }
    }

    fun refreshPrompts() {
        mShownActions.toList().forEach { FigGamingRoomTips.updateTipsWhole(it) }
    }

    fun onAnchorSizeChanged() {
        refreshPrompts()
    }
}
