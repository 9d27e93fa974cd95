/*
 * Builds a string that starts with a 17-character yyyyMMddHHmmssSSS timestamp and is filled with
 * random characters up to length.
 */
package app.hce.util;

import java.util.Random;

public class RandomStrings {
    public static String generate(int length, int type) {
        Random random = new Random();
        String result = DateUtil.formatNow("yyyyMMddHHmmssSSS");
        // Starts at 0x11 = 17, the timestamp length, so the result has exactly length characters
        // when length is 17 or more, and is just the timestamp otherwise. Type 0 adds digits only,
        // type 1 picks a digit or an uppercase letter A to Z by coin flip, and any other type adds
        // letters only.
        for (int i = 0x11; i < length; i++) {
            int num = random.nextInt(2);
            if (type == 0 || (type == 1 && num == 0)) {
                int randomNumber = random.nextInt(10);
                result = result + Integer.toString(randomNumber);
            } else {
                result = result + (char) (65.0 + Math.random() * 26.0);
            }
        }
        return result;
    }
}
