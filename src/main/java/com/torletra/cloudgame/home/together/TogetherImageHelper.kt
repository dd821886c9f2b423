package com.torletra.cloudgame.home.together

/**
 * 组队大厅图片 URL 选择。
 *
 * - header 横幅：[resolveHomeCoverUrl]（按 `is_vertical` 二选一）
 * - 方形图标：[resolveSquareIconUrl]（优先 `mobile_image_url`）
 */
object TogetherImageHelper {

    /**
     * header 横幅背景图 URL。
     *
     * **`is_vertical == 1` 且竖版地址非空才用竖版**；否则优先 `main_image_url`，为空时退回竖版地址。
     *
     * @param isVertical 1=竖版用 mobile 字段；其它=横版用 main 字段
     * @param mainImageUrl 横版封面
     * @param mobileImageUrl 竖版封面
     */
    fun resolveHomeCoverUrl(
        isVertical: Int,
        mainImageUrl: String?,
        mobileImageUrl: String?,
    ): String? {
        // Blank counts as empty, so a vertical flag with a blank mobile URL falls through to the
        // main URL.
        val prefersVertical = (isVertical == 1) && !mobileImageUrl.isNullOrBlank()
        return if (prefersVertical) mobileImageUrl
        else mainImageUrl?.takeIf { it.isNotBlank() } ?: mobileImageUrl?.takeIf { it.isNotBlank() }
    }

    /**
     * 方形图 URL — 优先 `mobile_image_url`，为空时退回 `main_image_url`。
     */
    fun resolveSquareIconUrl(mobileImageUrl: String?, mainImageUrl: String?): String? =
        if (mobileImageUrl.isNullOrBlank()) mainImageUrl?.takeIf { it.isNotBlank() } else mobileImageUrl
}
