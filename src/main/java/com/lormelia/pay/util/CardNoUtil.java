/*
 * Classifies card numbers and checks whether a read card may be used. getCardType tests in a fixed
 * order: a 19-digit number passing the Luhn check gives "3000", a 16-character number starting
 * with "1000" gives "1000", any other 16- or 19-character string gives "01182420", and anything
 * else gives "". checkCardUsable reports its verdict and a message string through the callback.
 */
package com.lormelia.pay.util;

import android.app.Activity;
import android.text.TextUtils;

import com.lormelia.pay.R;
import com.lormelia.pay.callback.ResultCallback;
import com.belvaNix.Galnelin.GalnelinInfo;

/**
 * 校验卡片合法性、获取卡片类型
 */
public class CardNoUtil {
   
    private static boolean isTestPrefixCard(String cardno) {
        // getCardType must test this before hasValidLength, since every string it accepts also has
        // a valid length.
        return !TextUtils.isEmpty(cardno) && !cardno.equals("") && (cardno.length() == 16) && "1000".equals(cardno.substring(0, 4));
    }

    /**
     * 判断是不是合法卡号(Luhn校验)
     *
     * @param cardno 卡号
     * @return true or false
     */
    public static boolean isValidCardNo(String cardno) {
        if (TextUtils.isEmpty(cardno) || (cardno.length() != 19)) {
            return false;
        }
        // A non-digit anywhere throws NumberFormatException here or in calcLuhnCheckDigit; such a
        // number is not valid.
        try {
            return calcLuhnCheckDigit(cardno.substring(0, 18)) == Integer.parseInt(cardno.substring(18, 19));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断卡号长度是否合法(16 or 19位)
     *
     * @param cardno 卡号
     * @return true or false
     */
    private static boolean hasValidLength(String cardno) {
        // Checks only the length, so a 16-character string containing letters still passes.
        return !TextUtils.isEmpty(cardno) && (cardno.length() == 16 || cardno.length() == 19);
    }

    /**
     * 获取卡号的类型
     *
     * @param cardno 卡号
     * @return 3000、1000、01182420 或空串
     */
    public static String getCardType(String cardno) {
        if (isValidCardNo(cardno)) {
            return "3000";
        } else if (isTestPrefixCard(cardno)) {
            return "1000";
        } else if (hasValidLength(cardno)) {
            return "01182420";
        } else {
            return "";
        }
    }
   
    /**
     * Reverses the digits so index 0 is the one next to the check digit; even indexes are doubled,
     * and a two-digit result is replaced by its digit sum. Example: "123456789012345678" gives 44
     * from the doubled positions and 41 from the rest, 85 in all, so the check digit is 10 - 5 =
     * 5; a sum ending in 0 gives 10, returned as 0.
     */
    private static int calcLuhnCheckDigit(String cardno) {
        int sum = 0;
        int checkDigit = 0;
        int digit = 0;
        StringBuffer str = new StringBuffer();
        str.append(cardno);
        str = str.reverse();
        for (int i = 0; i < str.length(); i++) {
            digit = Integer.valueOf(String.valueOf(str.charAt(i)));
            if (i % 2 == 0) {
                digit *= 2;
                if (digit >= 10) {
                    digit = digit / 10 + digit % 10;
                    sum += digit;
                    continue;
                }
            }
            sum += digit;
        }
        checkDigit = 10 - sum % 10;
        return (checkDigit == 10) ? 0 : checkDigit;
    }

    /**
     * 校验卡片是否可用
     */
    public static void checkCardUsable(Activity activity, GalnelinInfo info , ResultCallback callback) {
            // A null info matches neither branch, so the callback is never called; the balance
            // must equal the text "1000.00" exactly to be refused here.
            if (info != null && "1000.00".equals(info.getCardBalance())) {
                callback.onResult(false,activity.getResources().getString(R.string.msg_card_00_0));
            } else if (info != null) {
                String cardCity = info.getCity();
                if (info.isUsable()) {
                    // For city "1000", cosver "1" is refused and any other cosver is left to
                    // PayUtils.checkCardValid; every other city is accepted with msg_usecard.
                    if ("1000".equals(cardCity) && "1".equals(info.getCosver())) {
                        callback.onResult(false,activity.getResources().getString(R.string.msg_card_1));
                    } else if ("1000".equals(cardCity)) {
                        boolean checkCardValid = PayUtils.checkCardValid(activity, info);
                        callback.onResult(checkCardValid,checkCardValid?activity.getResources().getString(R.string.msg_usecard):activity.getResources().getString(R.string.msg_card_1_0));
                    } else {
                        callback.onResult(true,activity.getResources().getString(R.string.msg_usecard));
                    }
                } else {
                    callback.onResult(false,activity.getResources().getString(R.string.msg_card_1));
                }
            }
        }
}
