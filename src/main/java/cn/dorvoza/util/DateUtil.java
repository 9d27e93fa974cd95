/*
 * Formats the current time with a caller-given pattern, and checks whether a string parses as a
 * strict yyyy-MM-dd date.
 */
package cn.dorvoza.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    static {
        // Non-lenient parsing rejects out-of-range fields such as month 13, instead of rolling
        // them into the next year.
        dateFormat.setLenient(false);
        compactDateFormat.setLenient(false);
    }

    /**
     * Builds a new formatter on each call, so a bad pattern throws IllegalArgumentException here.
     */
    public static String formatNow(String formatPattern) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat(formatPattern);
        return formatter.format(Calendar.getInstance().getTime());
    }

    /**
     * Text after a valid date still counts as valid, because parse need not consume the whole
     * string. A null or unparsable input returns false through the catch.
     */
    public static boolean isValidDate(String date) {
        try {
            dateFormat.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
