/*
 * Formats dates as text for display and for parsing back. Every method delegates to
 * DateUtils.format.
 */
package com.solnoto.ytzh.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间转文字
 */
public class DateTimeUtil {

    /**
     * yyyy-MM-dd。调用方会用同一格式解析回 Date, 不能改。
     */
    public static String getYMD(Date date) {
        // FormatDate produces the same text, so both methods give identical results for the same
        // date.
        return DateUtils.format(date, "yyyy-MM-dd");
    }

    /**
     * 显示用的日期, 如 2017年08月09日
     */
    public static String getYMD2(Date date) {
        return DateUtils.format(date, "yyyy年MM月dd日");
    }

    /**
     * 显示用的日期和时间 (扫码、运输记录)
     */
    public static String getYMD4(Date date) {
        return DateUtils.format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 提示用的日期
     */
    public static String FormatDate(Date date) {
        return DateUtils.format(date, "yyyy-MM-dd");
    }

    /**
     * 毫秒时间戳文字 → yyyy-MM-dd HH:mm:ss, 按文字排序即按时间排序。
     * 不是数字时抛出 NumberFormatException。
     */
    public static String getDateToString(String timeStamp) {
        // Counts milliseconds since 1970 UTC and formats them in the device's default time zone.
        return DateUtils.format(new Date(Long.parseLong(timeStamp)), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 昨天, 与 getYMD2 同样的显示格式
     */
    public static String getyestoday() {
        Calendar calendar = Calendar.getInstance();
        // Subtracting a day rolls over month and year boundaries, so 1 March gives the last day of
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return getYMD2(calendar.getTime());
    }
}
