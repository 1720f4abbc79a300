/*
 * Converts a Gregorian date into Chinese lunar month and day names. Both public methods call
 * solarToLunar, which counts whole days from 1900-01-31 in UTC. It then subtracts the length of
 * each lunar year, and then of each month, with the leap month placed right after its regular
 * month, until the remainder fits. The four static helpers read those lengths out of LUNAR_INFO by
 * year index. Dates before the base, or past the last table year, give null, and the public
 * methods turn that into an empty string.
 */
package com.ly.ygtq.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历日期 → 农历月、日的名称（1900-01-31 至 2100 年农历年末）。
 */
public class CalendarUtil {

    /**
     * One entry per lunar year from 1900: bits 0-3 the leap month (0 = none), bit (16 - m) set
     * when month m has 30 days (else 29), bit 16 set when the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,  // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,  // 1910
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,  // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,  // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,  // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,  // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,  // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,  // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,  // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,  // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,  // 2000
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,  // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,  // 2020
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,  // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,  // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,  // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,  // 2060
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,  // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,  // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,  // 2090
            0x0d520  // 2100
    };
    /**
     * Index 0 of LUNAR_INFO, and also the Gregorian year of the day the count starts from.
     */
    private static final int BASE_YEAR = 1900;
    /**
     * Indexed by lunar month minus 1; a leap month reuses its regular month's name with the 闰
     * prefix.
     */
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /**
     * Indexed by day / 10, for days that are not a multiple of ten.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public CalendarUtil() {
    }

    /**
     * 农历月名，如 "六月"、"闰四月"；超出范围时为 ""
     */
    public String getChineseMonth(int year, int month, int day) {
        int[] lunar = solarToLunar(year, month, day);
        if (lunar == null) {
            return "";
        }
        // lunar[3] is 1 only for dates in the leap month, so a leap fourth month gives 闰四月.
        return (lunar[3] == 1 ? "闰" : "") + MONTH_NAMES[lunar[1] - 1];
    }

    /**
     * 农历日名，如 "初八"、"廿一"；超出范围时为 ""
     */
    public String getChineseDay(int year, int month, int day) {
        int[] lunar = solarToLunar(year, month, day);
        if (lunar == null) {
            return "";
        }
        int d = lunar[2];
        // Multiples of ten would make d % 10 - 1 equal -1, so they are named directly.
        if (d == 10) {
            return "初十";
        }
        if (d == 20) {
            return "二十";
        }
        if (d == 30) {
            return "三十";
        }
        // For example, d = 21 gives DAY_TENS[2] + DAY_UNITS[0] = 廿一, d = 15 gives 十五, and d = 8
        // gives 初八.
        return DAY_TENS[d / 10] + DAY_UNITS[d % 10 - 1];
    }

    /**
     * @param month 1-12
     * @return {lunar year, lunar month 1-12, lunar day, 1 if leap month}, or null out of range
     */
    private int[] solarToLunar(int year, int month, int day) {
        // Both calendars use UTC and clear(), so no time of day or daylight shift remains and the
        // millisecond difference divides exactly into days.
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(BASE_YEAR, Calendar.JANUARY, 31);
        Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(year, month - 1, day);
        // For example, 1900-01-31 gives offset 0, which is lunar 1900, month 1, day 1; 1900-02-01
        // gives offset 1, which is day 2.
        long offset = (date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L;
        if (offset < 0) {
            return null;
        }
        int lunarYear = BASE_YEAR;
        // Whole lunar years are removed while the remainder still covers one; the length bound
        // stops the loop at the last table entry.
        while (lunarYear < BASE_YEAR + LUNAR_INFO.length && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        if (lunarYear >= BASE_YEAR + LUNAR_INFO.length) {
            return null;
        }
        int leap = leapMonth(lunarYear);
        // Months are walked in order, and the leap month, of leapDays length, comes right after
        // the regular month equal to leap. The offset lands in whichever comes first. The day is
        // offset + 1 because offset is zero-based.
        for (int m = 1; m <= 12; m++) {
            int days = monthDays(lunarYear, m);
            if (offset < days) {
                return new int[]{lunarYear, m, (int) offset + 1, 0};
            }
            offset -= days;
            if (m == leap) {
                days = leapDays(lunarYear);
                if (offset < days) {
                    return new int[]{lunarYear, m, (int) offset + 1, 1};
                }
                offset -= days;
            }
        }
        return null;
    }

    /**
     * Twelve regular months plus the leap month, which counts as 0 when there is none, so a year
     * has 348 to 390 days.
     */
    private static int yearDays(int y) {
        int sum = leapDays(y);
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(y, m);
        }
        return sum;
    }

    /**
     * Every helper indexes LUNAR_INFO by y - BASE_YEAR, so y must lie within the table; the loop
     * bound in solarToLunar keeps it there.
     */
    private static int leapMonth(int y) {
        return LUNAR_INFO[y - BASE_YEAR] & 0xf;
    }

    private static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - BASE_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int y, int m) {
        // 0x10000 >> m picks bit 16 - m, so month 1 reads bit 15 and month 12 reads bit 4, never
        // the leap bits 0-3 or 16.
        return (LUNAR_INFO[y - BASE_YEAR] & (0x10000 >> m)) != 0 ? 30 : 29;
    }
}
