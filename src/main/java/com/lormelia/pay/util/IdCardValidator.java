/*
 * Validates an 18-character identity number in three steps: the first 17 characters must be
 * digits, the 18th must equal a weighted mod-11 check character, and characters 6 to 13 must form
 * a real yyyyMMdd date strictly between the lower bound and now.
 */
package com.lormelia.pay.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 校验18位身份证号: 前17位为数字、校验位正确、出生日期有效
 */
public class IdCardValidator {
    //1900-01-01
    private static final Date minBirthDate = new Date(-2209017600000L);

    private static final char[] checkCodes =
            {'1','0','X','9','8','7','6','5','4','3','2'};

    private static final int[] weights =
            {7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};

    /**
     * Multiplies each of the first 17 digits by its weight and maps the sum mod 11 through
     * checkCodes. For example, a sum of 167 gives 167 % 11 = 2, so the check character is 'X'. The
     * caller must first make sure the 17 characters are digits.
     */
    private static char calculateCheckChar(CharSequence idCardCode){
        int sum = 0;
        for(int i = 0;i < 17;i++){
            sum = sum + (idCardCode.charAt(i) - '0') * weights[i];
        }
        return checkCodes[sum % 11];
    }

    private static String extractBirthDate(String idCardCode){
        return idCardCode.substring(6, 14);
    }

    public static boolean isValidIdCard(String idCard){
        boolean flag = idCard != null;
        flag = flag && 18 == idCard.length();

        for(int i = 0;flag && i < 17;i++){
            char ch = idCard.charAt(i);
            flag = flag && ch >= '0' && ch <= '9';
        }

        // Compared as a raw char, so a lowercase 'x' check character fails.
        flag = flag && calculateCheckChar(idCard) == idCard.charAt(17);

        // This block runs even when flag is already false; a null or too-short input throws in
        // substring, and the catch keeps the result false.
        try{
            Date date = new SimpleDateFormat("yyyyMMdd").parse(extractBirthDate(idCard));
            flag = flag && date != null;
            flag = flag && date.before(new Date());
            flag = flag && date.after(minBirthDate);

            // SimpleDateFormat is lenient, so 19990231 parses as 3 March. Reformatting gives
            // 19990303, which differs from the input, so the number is rejected.
            String s1 = extractBirthDate(idCard);
            String s2 = new SimpleDateFormat("yyyyMMdd").format(date);
            flag = flag && s1.equals(s2);

        }catch(Exception e){
            flag = false;
        }
        
        return flag;
    }
}
