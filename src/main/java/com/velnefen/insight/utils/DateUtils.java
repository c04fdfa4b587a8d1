/*
 * Converts between epoch milliseconds, Date and formatted strings using SimpleDateFormat patterns
 * with the default locale and time zone. longToString goes through longToDate, which formats and
 * reparses, cutting the Date down to the pattern's precision, and then formats again.
 */
package com.velnefen.insight.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 时间戳按格式转为日期字符串
     */
    public static String longToString(long time, String format) {
        // Any exception, such as a null Date after a failed reparse, gives "".
        try {
            Date date = longToDate(time, format);
            return dateToString(date, format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 时间戳转日期
    public static Date longToDate(long time, String format) {
        // e.g. the pattern "yyyy-MM-dd" turns any time of day into midnight of that date.
        String a = dateToString(new Date(time), format);
        return stringToDate(a, format);
    }

    //String自动格式化日期
    public static Date stringToDate(String time, String format) {
        Date date = null;
        try {
            // An invalid pattern throws IllegalArgumentException, which is not caught here; an
            // unparsable string returns null instead.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String dateToString(Date date, String format) {
        SimpleDateFormat simple = new SimpleDateFormat(format);
        return simple.format(date);
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }
}
