/*
 * Constant router path strings for game detail pages and grouped key names for game preview media
 * parameters.
 */
package com.torletra.cloudgame.gamedetail

object FigGameDetailRouterUrl {
    const val GAME_DETAIL_HOST = "gamedetail/"

    /**
     * Concatenates to gamedetail/gamepreviews.
     */
    const val GAME_PREVIEWS_URL = "$GAME_DETAIL_HOST" + "gamepreviews"

    object GamePreviewMediaParams {
        const val CURRENT_POSITION = "current_position"
        const val IMAGE_URL = "image_url"
        const val PREVIEW_GIF_ENABLE = "preview_gif_enable"
        const val KEY_FRAGMENT_CLASS_NAME = "fragment_class_name"
    }

}
