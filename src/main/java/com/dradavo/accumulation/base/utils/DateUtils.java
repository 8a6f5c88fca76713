/*
 * Formats and parses dates through integer type codes that getSimpleDateFormat turns into
 * patterns. Every method builds a fresh SimpleDateFormat in the default locale and time zone, so
 * no formatter is shared between calls or threads. The format helpers take the current time, a
 * Date or epoch milliseconds, getBeforeDay shifts the current time by whole days, and getLongTime
 * parses text back into milliseconds.
 */
package com.dradavo.accumulation.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 获取当前日期
     */
    public static final int CURRENT_DATE = 1;
    /**
     * 获取当前日期xxxx年xx月xx日
     */
    public static final int CURRENT_DATE_5 = 5;
    /**
     * 获取当前时间
     */
    public static final int CURRENT_TIME = 2;

    /**
     * 获取当前日期yyyyMMdd
     */
    public static final int CURRENT_DATE_YYYYMMDD = 3;
    /**
     * 获取当前日期和当前时间
     */
    public static final int CURRENT_DATE_YYYY_MM_DD_HHmmss = 4;

    /**
     * 获取当前日期和当前时间yyyyMMddHHmmss
     */
    public static final int CURRENT_DATE_YYYY_MM_DD_HH_mm_ss = 6;

    /**
     * dex is added in days, so a negative value goes back in time: dex -1 with
     * CURRENT_DATE_YYYYMMDD gives yesterday as yyyyMMdd.
     */
    public static String getBeforeDay(int dex, int type) {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat(type);
        Calendar cd = Calendar.getInstance();
        cd.add(Calendar.DATE, dex);
        return simpleDateFormat.format(cd.getTime());
    }

    // 格式化给定时间
    public static String getDateTimeNow(int dateTimeType, Date date) {
        SimpleDateFormat sDateFormat = getSimpleDateFormat(dateTimeType);
        return sDateFormat.format(date);

    }

    // Date 转 long, 获取long值
    public static Long getLongTime(String date, int type) {
        SimpleDateFormat sDateFormat = getSimpleDateFormat(type);
        try {
            Date date1 = sDateFormat.parse(date);
            return date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // -1L marks a parse failure, so callers must check for it before treating the value as
            // a time.
            return -1L;
        }
    }

    private static SimpleDateFormat getSimpleDateFormat(int dateTimeType) {
        SimpleDateFormat sDateFormat;
        switch (dateTimeType) {
            case CURRENT_DATE:
                sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case CURRENT_TIME:
                sDateFormat = new SimpleDateFormat("HH:mm:ss");
                break;
            case CURRENT_DATE_YYYYMMDD:
                sDateFormat = new SimpleDateFormat("yyyyMMdd");
                break;
            case CURRENT_DATE_5:
                sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                break;
            case CURRENT_DATE_YYYY_MM_DD_HH_mm_ss:
                sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                break;

            // No case matches CURRENT_DATE_YYYY_MM_DD_HHmmss (4), so that code and any unknown
            // code get yyyy-MM-dd HH:mm:ss here.
            default:
                sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
        }
        return sDateFormat;
    }
    public static String getDateTimeNow(long date, int dateTimeType) {
        Date date1 = new Date(date);
        return getDateTimeNow(dateTimeType, date1);
    }
    // 获取当前时间
    public static String getDateTimeNow(int dateTimeType) {
        return getDateTimeNow(dateTimeType, new Date());

    }

    // long 转 date, 获取date值
    public static String getDateTimeNow(int dateTimeType, long date) {
        // Gives the same result as getDateTimeNow(long, int); only the argument order differs.
        Date date1 = new Date(date);
        SimpleDateFormat sDateFormat = getSimpleDateFormat(dateTimeType);
        return sDateFormat.format(date1);
    }

    // 获取当前时间
    public static String getDateTimeNow() {
        // Code 4 has no case of its own, so this resolves through the default pattern.
        return getDateTimeNow(CURRENT_DATE_YYYY_MM_DD_HHmmss, new Date());

    }

    // 获取当前时间
    public static String getDateTimeNowYYMMDD() {
        // Uses the 14-digit yyyyMMddHHmmss pattern, so the time of day is included.
        return getDateTimeNow(CURRENT_DATE_YYYY_MM_DD_HH_mm_ss, new Date());

    }


}
