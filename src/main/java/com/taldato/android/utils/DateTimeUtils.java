package com.taldato.android.utils;

/**
 * Ages as AdsListController reads them: weeks are the largest unit, and every answer is either
 * empty or at least 7 characters long.
 */
public class DateTimeUtils {

	/**
	 * The age of an epoch-seconds timestamp, such as "4 weeks ago"; "" for null or text that is no
	 * number.
	 */
	public static String EpochTimeDifference(String created) {
		if (created == null) {
			return "";
		}
		long seconds;
		try {
			seconds = System.currentTimeMillis() / 1000L - Long.parseLong(created.trim());
		} catch (NumberFormatException e) {
			return "";
		}
		if (seconds < 60) {
			return "just now";
		}
		if (seconds < 3600) {
			return ago(seconds / 60, "minute");
		}
		if (seconds < 86400) {
			return ago(seconds / 3600, "hour");
		}
		if (seconds < 7 * 86400) {
			return ago(seconds / 86400, "day");
		}
		return ago(seconds / (7 * 86400), "week");
	}

	private static String ago(long count, String unit) {
		return count + " " + unit + (count == 1 ? "" : "s") + " ago";
	}
}
