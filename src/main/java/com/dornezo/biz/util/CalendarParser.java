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
       // Returns a new instance for each call, set to the current time.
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

        // Each caller gets its own Calendar set to the requested time.
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(timeMillis);

        return result;
    }

}
