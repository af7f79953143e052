package com.rennemex.nuggets.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 日期格式化 */
public class DateUtil {

    /** time为毫秒 */
    public static String formatDateTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 当前时间，yyyy-MM-dd HH:mm:ss */
    public static String getNowDateTime() {
        return formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }
}
