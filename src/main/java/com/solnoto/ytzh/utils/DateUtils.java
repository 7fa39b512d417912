/*
 * Formats a Date with a given SimpleDateFormat pattern.
 */
package com.solnoto.ytzh.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. It
        // uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }
}
