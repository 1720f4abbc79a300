/*
 * Formats dates for the forecast screens in the device's default time zone. getTodayTomorrow
 * labels a date by comparing its yyyyMMdd string with today's and tomorrow's, and otherwise falls
 * back to the weekday name. getHM reformats hourly forecast times.
 */
package com.ly.ygtq.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own date helpers (other classes use blankj's TimeUtils).
 */
public class TimeUtils {
    /**
     * Indexed by DAY_OF_WEEK - 1, where DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 今天，yyyyMMdd
     */
    public static String getTodayYMD() {
        return ymd(Calendar.getInstance());
    }

    /**
     * 明天，yyyyMMdd
     */
    public static String getTomorrowYMD() {
        Calendar cal = Calendar.getInstance();
        // add rolls over month and year ends, so 31 December becomes 1 January of the next year.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return ymd(cal);
    }

    /**
     * 逐小时预报的时间 yyyyMMddHHmm → HH:mm；其他格式原样返回
     */
    public static String getHM(String time) {
        if (time == null) {
            return "";
        }
        try {
            // A new formatter per call keeps callers from sharing one SimpleDateFormat, which is
            // not thread-safe.
            Date date = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).parse(time);
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 今天 / 明天，其余日期为星期（周一…周日）
     */
    public static String getTodayTomorrow(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        String ymd = ymd(day);
        // Comparing day strings ignores the time, so any moment today gives 今天.
        if (ymd.equals(getTodayYMD())) {
            return "今天";
        }
        if (ymd.equals(getTomorrowYMD())) {
            return "明天";
        }
        return WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String ymd(Calendar cal) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(cal.getTime());
    }
}
