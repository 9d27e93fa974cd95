package cn.dorvoza.util;

import java.util.Random;

public class RandomCodeUtil {

    public static String generateCode(int length, int randomMode) throws Exception {
        String ret = "";

        Random random = new Random();
        // The timestamp pattern has 17 characters, so the loop pads from index 17 up to length,
        // and a length of 17 or less returns only the timestamp. Mode 0 adds digits 0–9 only, mode
        // 1 mixes digits and A–Z about evenly, and any other mode adds letters only.
        ret = DateUtil.formatNow("yyyyMMddHHmmssSSS");

        for (int i = 17; i < length; i++) {
            boolean isNum = false;
            int rand = random.nextInt(2);

            if (randomMode == 0) {
                isNum = true;
            } else if (randomMode == 1 && rand == 0) {
                isNum = true;
            }

            if (isNum) {
                ret += Integer.toString(random.nextInt(10));
            } else {
                char randomChar = (char) (65 + Math.random() * (90 - 65 + 1));
                ret += String.valueOf(randomChar);
            }
        }

        return ret;
    }

}
