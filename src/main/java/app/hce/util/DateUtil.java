/*
 * Formats the current time and converts date strings between layouts. The input pattern is chosen
 * from the string's length and whether it contains '-'. A null or empty input, or one whose parse
 * throws, is returned exactly as given; the exception is only printed.
 */
package app.hce.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {
    static {
        new SimpleDateFormat("yyyy-MM-dd").setLenient(false);
        new SimpleDateFormat("yyyyMMdd").setLenient(false);
    }

    /**
     * The pattern uses SimpleDateFormat syntax with the default locale and time zone. A new
     * formatter is built on each call, so concurrent callers never share one.
     */
    public static String formatNow(String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(Calendar.getInstance().getTime());
    }

    public static String reformatDate(String date, String outformatstyle) {
        // The empty check runs first, but a null date also skips the block and is returned as
        // null.
        if (!"".equals(date) && null != date) {
            int datelen = date.length();
            String timeStyle = "";
            // Examples by length: 10 characters with '-' use yyyy-MM-dd, and 10 with slashes use
            // yyyy/MM/dd. 17 characters match the compact millisecond timestamp that RandomStrings
            // puts at its start.
            switch (datelen) {
                case 8:
                    timeStyle = "yyyyMMdd";
                    break;
                case 10:
                    if (!date.contains("-")) {
                        timeStyle = "yyyy/MM/dd";
                    } else {
                        timeStyle = "yyyy-MM-dd";
                    }
                    break;
                case 12:
                    timeStyle = "yyyyMMddHHmm";
                    break;
                case 16:
                    if (!date.contains("-")) {
                        timeStyle = "yyyy/MM/dd HH:mm";
                    } else {
                        timeStyle = "yyyy-MM-dd HH:mm";
                    }
                    break;
                case 17:
                    timeStyle = "yyyyMMddHHmmssSSS";
                    break;
                case 19:
                    if (!date.contains("-")) {
                        timeStyle = "yyyy/MM/dd HH:mm:ss";
                    } else {
                        timeStyle = "yyyy-MM-dd HH:mm:ss";
                    }

                    break;
                default:
                    timeStyle = "";
                    break;
            }

            SimpleDateFormat outputFormat = new SimpleDateFormat(outformatstyle);

            SimpleDateFormat inputFormat = new SimpleDateFormat(timeStyle);
            try {
                // The output format is applied to whatever the input pattern parsed. If parsing
                // fails, date keeps its original text.
                date = outputFormat.format(inputFormat.parse(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }
}
