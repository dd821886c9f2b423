/*
 * Turns timestamps into feed display text. Recent times get relative phrases, the two previous
 * days get a yesterday or day-before-yesterday label plus HH:mm, and older times get full dates.
 * formatFeedDate and its seconds variant check the year first and pass same-year times to
 * formatFeedTime. For today's times, formatFeedTime falls through to formatHoursAgo and then
 * formatMinutesAgo. formatRelativeTime chooses by elapsed hours instead of calendar days.
 */
package com.torletra.cloudgame.utils;

import android.content.Context;

import com.dornezo.biz.util.CalendarParser;
import com.dornezo.biz.util.SimpleDateFormatManager;
import com.dornezo.kkk.recordervedio.util.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * FeedCalendarUtils
 */
public class FeedCalendarUtils {
    public static String formatFeedTime(Context context, Calendar calendar) {
        long timeInMs = calendar.getTimeInMillis();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int nowDay = CalendarParser.getCurrentCalendar().get(Calendar.DAY_OF_YEAR);
        // Only day-of-year is compared, so both times must fall in the same year, as
        // formatFeedDate ensures; e.g. today day 120 and given day 119 gives 1, yesterday. A
        // future day gives a negative difference and the MM-dd form.
        int diffDay = nowDay - day;

        if (diffDay == 0) {
            return formatHoursAgo(context, CalendarParser.getCalendarAt(timeInMs));
        } else if (diffDay == 1) {
            String hhmm = SimpleDateFormatManager.getInstance().getFormat("HH:mm").format(new Date(timeInMs));
            return context.getString(R.string.yesterday) + hhmm;
        } else if (diffDay == 2) {
            String hhmm = SimpleDateFormatManager.getInstance().getFormat("HH:mm").format(new Date(timeInMs));
            return context.getString(R.string.the_day_before_yesterday) + hhmm;
        } else {
            return SimpleDateFormatManager.getInstance().getFormat("MM-dd HH:mm").format(new Date(timeInMs));
        }
    }

    public static String formatHoursAgo(Context context, Calendar calendar) {
        long timeInMs = calendar.getTimeInMillis();
        // Elapsed time is now minus the given time; zero hours passes to the minute form,
        // otherwise the count fills the n_hours_ago text.
        int hours = DateTimeUtil.toHours(System.currentTimeMillis() - timeInMs);
        if (hours == 0) {
            return formatMinutesAgo(context, CalendarParser.getCalendarAt(timeInMs));
        }
        return String.format(context.getString(R.string.n_hours_ago), hours);
    }

    /**
     * 1分钟内： 刚刚，否则显示多少分钟前
     */
    public static String formatMinutesAgo(Context context, Calendar calendar) {
        long timeInMs = calendar.getTimeInMillis();
        int minutes = DateTimeUtil.toMinutes(System.currentTimeMillis() - timeInMs);
        // A count below 1 shows just_now; e.g. 5 fills the n_minutes_ago text with 5.
        if (minutes < 1) {
            return context.getString(R.string.just_now);
        }
        return String.format(context.getString(R.string.n_minutes_ago), minutes);
    }

    public static String formatFeedDate(Context context, long framts) {
        Calendar calendar = CalendarParser.getCalendarAt(framts);
        int y = calendar.get(Calendar.YEAR);
        int nowY = CalendarParser.getCurrentCalendar().get(Calendar.YEAR);
        int diffY = nowY - y;
        if (diffY == 0) {
            return formatFeedTime(context, CalendarParser.getCalendarAt(framts));
        } else {
            return SimpleDateFormatManager.getInstance().getFormat("yyyy-MM-dd HH:mm").format(new Date(framts));
        }
    }

    /**
     * 格式化时间,秒转毫秒
     */
    public static String formatFeedDateSeconds(Context context, long seconds) {
        // Seconds become milliseconds, e.g. 60 becomes 60000, then formatFeedDate applies.
        return formatFeedDate(context, seconds * 1000L);
    }

    public static String formatChineseDate(Context context, long framts) {
        Calendar calendar = CalendarParser.getCalendarAt(framts);
        int y = calendar.get(Calendar.YEAR);
        int nowY = CalendarParser.getCurrentCalendar().get(Calendar.YEAR);
        int diffY = nowY - y;
        // The same year leaves the year out of the pattern; any other year, past or future,
        // includes it.
        if (diffY == 0) {
            return SimpleDateFormatManager.getInstance().getFormat("MM月dd日 HH:mm").format(new Date(framts));
        } else {
            return SimpleDateFormatManager.getInstance().getFormat("yyyy年MM月dd日 HH:mm").format(new Date(framts));
        }
    }

    public static String formatRelativeTime(Context context, long timestamps) {
        // timestamps is in seconds; multiplying by 1000 gives milliseconds.
        long timeInMs = timestamps * 1000;
        int hours = DateTimeUtil.toHours(System.currentTimeMillis() - timeInMs);
        // Checks run largest first: over 10 hours gives a full date, 1 to 10 gives hours ago, and
        // minutes are computed only below that; e.g. 11 prints yyyy-MM-dd HH:mm, 3 prints the
        // hours text.
        if (hours > 10) {
            return SimpleDateFormatManager.getInstance().getFormat("yyyy-MM-dd HH:mm").format(new Date(timeInMs));
        }
        if (hours >= 1) {
            return String.format(context.getString(R.string.n_hours_ago), hours);
        }
        int minutes = DateTimeUtil.toMinutes(System.currentTimeMillis() - timeInMs);
        if (minutes < 1) {
            return context.getString(R.string.just_now);
        }
        return String.format(context.getString(R.string.n_minutes_ago), minutes);
    }
}
