/*
 * Formats the current time with the given SimpleDateFormat pattern in the default time zone and
 * locale; an invalid pattern throws IllegalArgumentException.
 */
package com.example.vfuchonglib.payment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {
	public static String formatNow(String template) throws Exception {
		Calendar nowCalendar = Calendar.getInstance();
		Date d = nowCalendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat(template);
		String nowTime = sdf.format(d);
		return nowTime;
	}

}
