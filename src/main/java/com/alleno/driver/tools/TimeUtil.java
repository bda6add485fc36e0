/*
 * Formats and parses times with three shared Chinese-locale patterns, and shifts "yyyy-MM" month
 * strings forward or back. formatRevenueTime turns a full server time into the minute-precision
 * display form.
 */
package com.alleno.driver.tools;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	/** 显示用：2019-05-01 10:45 */
	public static final SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	/** 服务器时间：2019-05-01 10:45:00（订单预约时间等） */
	public static final SimpleDateFormat sdfLongTimePlus = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	/** 服务器带毫秒的时间：2019-05-01 10:45:00.0（评价时间） */
	public static final SimpleDateFormat sdfLongTimePlusMill = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

	public static String getCurrentTime() {
		return sdfLong.format(new Date());
	}

	public static String getCurrentTime(String pattern) {
		// Builds a new formatter on each call, from whatever pattern the caller gives.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	public static String getDate(TextView tv) {
		return tv.getText().toString();
	}

	/** "yyyy-MM" 的下一个月，2018-12 -> 2019-01 */
	public static String increaseYearMonth(String yearMonth) {
		return addMonth(yearMonth, 1);
	}

	/** "yyyy-MM" 的上一个月，2019-01 -> 2018-12 */
	public static String descreaseYearMonth(String yearMonth) {
		return addMonth(yearMonth, -1);
	}

	/**
	 * Counts months from year 0. For year Y, month 12 and step 1, the total is (Y+1)*12, so the
	 * year becomes Y+1 and 0 % 12 + 1 gives month 01. The year must sit at positions 0-3 and the
	 * month at 5-6.
	 */
	private static String addMonth(String yearMonth, int step) {
		int months = Integer.parseInt(yearMonth.substring(0, 4)) * 12
				+ Integer.parseInt(yearMonth.substring(5, 7)) - 1 + step;
		return String.format(Locale.CHINA, "%04d-%02d", months / 12, months % 12 + 1);
	}

	/**
	 * 列表时间：服务器的 "yyyy-MM-dd HH:mm:ss" 显示为 "yyyy-MM-dd HH:mm"；其它写法原样显示
	 */
	public static String formatRevenueTime(String time) {
		try {
			// parse reads only as much text as the pattern needs, so a value with ".0" after the
			// seconds also comes out in minutes. Text that does not start like the pattern,
			// including an empty string, is returned unchanged.
			return sdfLong.format(sdfLongTimePlus.parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
