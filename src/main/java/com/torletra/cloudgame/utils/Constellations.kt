/*
 * Maps a date to a star sign name by checking month-day ranges in order. A Calendar or Date is
 * first reduced to a 1-based month and a day of month.
 */
package com.torletra.cloudgame.utils

import androidx.annotation.IntRange
import java.util.Calendar
import java.util.Date

object Constellations {
    fun get(calendar: Calendar): String {
        return get(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
    fun get(date: Date): String {
        return get(Calendar.getInstance().apply {
            time = date
        })
    }
    fun get(@IntRange(from = 1, to = 12) month: Int, @IntRange(from = 1, to = 31) day: Int): String {
        val current = Day(month, day)
        return when {
            // The first range that contains the day wins; days after December 21 fall to else,
            // e.g. Day(12, 25) lies beyond Day(12, 21).
            current in Day(1, 1) .. Day(1, 20) -> "摩羯座"
            current in Day(1, 21) .. Day(2, 19) -> "水瓶座"
            current in Day(2, 20) .. Day(3, 20) -> "双鱼座"
            current in Day(3, 21) .. Day(4, 20) -> "白羊座"
            current in Day(4, 21) .. Day(5, 21) -> "金牛座"
            current in Day(5, 22) .. Day(6, 21) -> "双子座"
            current in Day(6, 22) .. Day(7, 22) -> "巨蟹座"
            current in Day(7, 23) .. Day(8, 23) -> "狮子座"
            current in Day(8, 24) .. Day(9, 23) -> "处女座"
            current in Day(9, 24) .. Day(10, 23) -> "天秤座"
            current in Day(10, 24) .. Day(11, 22) -> "天蝎座"
            current in Day(11, 23) .. Day(12, 21) -> "射手座"
            else -> "摩羯座"
        }
    }

    data class Day(val month :Int, val day: Int): Comparable<Day> {
        /**
         * Month shifted by five bits plus day: any day up to 31 fits below the month, so ordering
         * is month first; Day(2, 19) is 83 and Day(2, 20) is 84.
         */
        private val dayInYear = (month shl 5) + day

        /**
         * Lets a .. b build a ClosedRange, whose contains uses compareTo, so in is inclusive at
         * both ends.
         */
        operator fun rangeTo(other: Day): ClosedRange<Day> {
            return object : ClosedRange<Day> {
                override val start: Day
                    get() = this@Day
                override val endInclusive: Day
                    get() = other
            }
        }

        override fun compareTo(other: Day): Int = dayInYear - other.dayInYear
    }

}
