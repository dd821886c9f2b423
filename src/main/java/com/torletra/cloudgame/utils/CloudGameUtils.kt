/*
 * Formats remaining play time as whole minutes and timestamps as text.
 */
package com.torletra.cloudgame.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getRemainMinute(remainTime: Long): Long {
    // Rounds up: 120 s gives 2, 121 s gives 3.
    val remainMinutes = remainTime /60 + ( if ((remainTime % 60).equals(0L)) 0L else 1L)
    return remainMinutes
}

fun getRemainTime(remain: Int?): String {
    if (remain != null && remain > 0) {
        // Null, zero and negative values all give the fixed zero-minute text.
        return "剩余" + getRemainMinute(remain.toLong()) + "分钟"
    } else {
        return "剩余0分钟"
    }
}

fun timestampToStringCompat(
    timestamp: Long,
    pattern: String = "yyyy年MM月dd日 HH:mm:ss"
): String {
    val date = Date(timestamp)
    // A new formatter is built on each call, using the device's default locale.
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
    return dateFormat.format(date)
}
