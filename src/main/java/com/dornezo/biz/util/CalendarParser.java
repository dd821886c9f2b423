package com.dornezo.biz.util;

import java.util.Calendar;

public class CalendarParser {

    public static Calendar calendar;

    /**
     * 获取当前 Calendar
     *
     * @return Calendar
     */
    public static Calendar getCurrentCalendar() {
       // Returns the shared static instance, so a later call overwrites the time seen by every
       // earlier caller.
       return getCalendarAt(System.currentTimeMillis());
    }


    public static void initCalendar()
    {
        if(calendar==null)
        {
            calendar =Calendar.getInstance();
        }
    }




    public static Calendar getCalendarAt(long timeMillis){

        initCalendar();

        // Mutates the single shared Calendar; concurrent callers can observe each other's time.
        calendar.setTimeInMillis(timeMillis);

        return calendar;
    }

}
