/*
 * Formats epoch-millisecond times with the China locale. Each transform method builds a fresh
 * SimpleDateFormat and returns "" for zero or on any formatting error. getDateAndTime combines
 * "yyyy-MM-dd" with "HH:mm:ss", and getDateAndTimeShort combines "MM-dd" with "HH:mm".
 */
package com.galbevel.wenwen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

	public static String getDate(long time){
		return transformYD(time);
	}

	public static String getTime(long time){
		return transformHM(time);
	}

	public static String getDateAndTime(long time){
		// For time 0 both halves are empty, so the result is a single space rather than "".
		return transformYYD(time) +" " + transformHMS(time);
	}

	public static String getDateAndTimeShort(long time){
		return transformYD(time) +" " + transformHM(time);
	}


	public static String transformYYD(long date) {
		// Zero is treated as "no time", so the epoch instant itself never formats.
		if (date == 0)
			return "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			return formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String transformY(long date) {
		if (date == 0)
			return "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.CHINA);
			return formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Produces month-day only, for example "03-07", not a year.
	 */
	public static String transformYD(long date) {
		if (date == 0)
			return "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.CHINA);
			return formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String transformHMS(long date) {
		if (date == 0)
			return "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
			return formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String transformHM(long date) {
		if (date == 0)
			return "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
			return formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
