/*
 * Parses and reformats date strings, making a new US-locale SimpleDateFormat on each call.
 */
package com.rennemex.paysdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换
 */
public final class DateCovertUtil {
	private DateCovertUtil() {
	}

	/**
	 * 按格式解析日期，解析不了时返回时间0
	 */
	public static Date getDateByFormat(String date, String format) {
		try {
			return new SimpleDateFormat(format, Locale.US).parse(date);
		} catch (ParseException e) {
			// Unparseable text yields the epoch instead of an exception.
			return new Date(0);
		}
	}

	/**
	 * 把"yyyy-MM-dd HH:mm:ss"日期转成outFormat的日期文字，再把其中的"-"换成sep；空日期返回""
	 */
	public static String formatDateStr2Desc1(String date, String outFormat, String sep) {
		if (TextUtils.isEmpty(date))
			return "";
		Date d = getDateByFormat(date, "yyyy-MM-dd HH:mm:ss");
		// Text that doesn't parse gives the epoch, formatted; e.g. outFormat "yyyy-MM-dd" with sep
		// "." writes the date with dots.
		return new SimpleDateFormat(outFormat, Locale.US).format(d).replace("-", sep);
	}
}
