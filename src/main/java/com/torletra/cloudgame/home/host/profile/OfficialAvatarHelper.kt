/*
 * Turns a stored avatar value into a drawable and back again. parseIndex accepts "avatar:N", the
 * PREFIX_ALIAS form or a bare number, trimmed and case-insensitive. It falls back to DEFAULT_INDEX
 * for blank input, http or https URLs, non-numbers and anything outside 0 until LIBRARY_COUNT.
 * resId maps index 0 or below to the host default avatar and 1..OFFICIAL_COUNT to
 * AVATAR_RES_IDS[index - 1]. bind chains parseIndex and resId onto a SimpleDraweeView, and encode
 * writes a clamped index back with PREFIX.
 */
package com.torletra.cloudgame.home.host.profile

import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView

object OfficialAvatarHelper {
    /**
     * parseIndex keeps 0 until 36, that is 0 through 35, matching index 0 plus the 35 array
     * entries.
     */
    const val LIBRARY_COUNT = 36
    const val DEFAULT_INDEX = 0

    const val PREFIX = "avatar:"
    private const val PREFIX_ALIAS = "avartar:"

    // 0 = app default, 1..LIBRARY_COUNT-1 = official avatar icons.
    private val AVATAR_RES_IDS = intArrayOf(
        R.drawable.ds_official_avatar_001,
        R.drawable.ds_official_avatar_002,
        R.drawable.ds_official_avatar_003,
        R.drawable.ds_official_avatar_004,
        R.drawable.ds_official_avatar_005,
        R.drawable.ds_official_avatar_006,
        R.drawable.ds_official_avatar_007,
        R.drawable.ds_official_avatar_008,
        R.drawable.ds_official_avatar_009,
        R.drawable.ds_official_avatar_010,
        R.drawable.ds_official_avatar_011,
        R.drawable.ds_official_avatar_012,
        R.drawable.ds_official_avatar_013,
        R.drawable.ds_official_avatar_014,
        R.drawable.ds_official_avatar_015,
        R.drawable.ds_official_avatar_016,
        R.drawable.ds_official_avatar_017,
        R.drawable.ds_official_avatar_018,
        R.drawable.ds_official_avatar_019,
        R.drawable.ds_official_avatar_020,
        R.drawable.ds_official_avatar_021,
        R.drawable.ds_official_avatar_022,
        R.drawable.ds_official_avatar_023,
        R.drawable.ds_official_avatar_024,
        R.drawable.ds_official_avatar_025,
        R.drawable.ds_official_avatar_026,
        R.drawable.ds_official_avatar_027,
        R.drawable.ds_official_avatar_028,
        R.drawable.ds_official_avatar_029,
        R.drawable.ds_official_avatar_030,
        R.drawable.ds_official_avatar_031,
        R.drawable.ds_official_avatar_032,
        R.drawable.ds_official_avatar_033,
        R.drawable.ds_official_avatar_034,
        R.drawable.ds_official_avatar_035,
    )

    /**
     * Equals the size of AVATAR_RES_IDS, so the clamp in resId keeps index - 1 within 0..34;
     * encode(40) gives "avatar:35" and encode(-3) gives "avatar:0".
     */
    const val OFFICIAL_COUNT = 35

    fun encode(index: Int): String {
        return PREFIX + index.coerceIn(0, OFFICIAL_COUNT)
    }

    fun isRemote(value: String?): Boolean {
        return !value.isNullOrBlank() &&
                (value.startsWith("http://", true) || value.startsWith("https://", true))
    }

    fun parseIndex(value: String?): Int {
        if (value.isNullOrBlank() || isRemote(value)) {
            return DEFAULT_INDEX
        }
        val trimmed = value.trim()
        val numeric = when {
            trimmed.startsWith(PREFIX, ignoreCase = true) -> trimmed.substring(PREFIX.length)
            trimmed.startsWith(PREFIX_ALIAS, ignoreCase = true) -> trimmed.substring(PREFIX_ALIAS.length)
            else -> trimmed
        }
        // "Avatar:12" yields 12, while "avatar:36" and "avatar: 5" yield 0: 36 is out of range,
        // and toIntOrNull rejects the leading space.
        return numeric.toIntOrNull()?.takeIf { it in 0 until LIBRARY_COUNT } ?: DEFAULT_INDEX
    }

    fun resId(index: Int): Int {
        if (index <= 0) {
            return R.drawable.homepage_host_default_avatar
        }
        // resId(12) returns the ds_official_avatar_012 entry, and resId(99) is clamped to the last
        // entry rather than running past the array.
        return AVATAR_RES_IDS[index.coerceIn(1, OFFICIAL_COUNT) - 1]
    }

    fun bind(view: SimpleDraweeView?, value: String?) {
        if (view == null) return
        val index = parseIndex(value)
        view.setActualImageResource(resId(index))
    }
}
