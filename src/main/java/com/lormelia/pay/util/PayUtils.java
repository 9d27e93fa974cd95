/*
 * Static helpers shared across the payment screens: MD5 hex hashing, card and password checks that
 * report problems through tip dialogs or toasts, HCE SDK login and card clearing, and device-model
 * lookups against the CommonParamInfo lists. The two HCE methods build a VfcHceInfo from
 * PreferenceStore values and fixed institution codes and hand it to the GalnelinHceApi from the
 * factory. Their exceptions are printed and swallowed, so callers get no failure signal. Both
 * toast methods post to the main looper and reuse one static Toast, so a new message replaces the
 * one on screen instead of queueing behind it.
 */
package com.lormelia.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.dorvoza.json.CommonParamInfo;
import cn.dorvoza.util.DateUtil;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.StringUtil;

import app.dialog.DialogHelper;

import com.brabetix.baseview.galnelin.VfcHceInfo;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.belvaNix.Galnelin.GalnelinInfo;
import com.tool.retain.SPrefUtil;
import com.lormelia.pay.R;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PayUtils {


    
    private static boolean initialized = false;
    public static Intent intent;
    public static View currentView;

    private static Toast toast;

    /**
     * Returns 32 lowercase hex characters, or an empty string if MD5 is unavailable. Characters
     * above 0xFF lose their high bits, so non-Latin text hashes differently from its UTF-8 bytes.
     */
    public static String md5(String s) {
        MessageDigest mdInst;
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            mdInst = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // 每个字符只取低8位作为输入字节
        char[] chars = s.toCharArray();
        byte[] btInput = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            btInput[i] = (byte) chars[i];
        }
        // 获得密文
        byte[] md = mdInst.digest(btInput);
        // 把密文转换成十六进制的字符串形式
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < md.length; i++) {
            int value = md[i] & 0xff;
            // Pads single-digit bytes: 0x0a gives "0a" rather than "a", so every byte stays two
            // characters wide.
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }

    /**
     * 【校验卡片是否可以使用】
     */
    public static boolean checkCardValid(Activity activity, GalnelinInfo remoteData) {
        // The checks run in priority order and the first match decides: expiry, blacklist,
        // inactive card, then the last-recharge and balance warnings (shown, but the card still
        // counts as valid), then the balance ceiling. Blocking cases set tipRes and fall through
        // to the dialog below.
        int tipRes;
        try {
            // Today's date as a yyyyMMdd integer. Because that format sorts numerically, comparing
            // it with characters 8 to 15 of the valid-date string tells whether the card's end
            // date has passed. A null valid date skips the expiry check.
            int now = Integer.parseInt(DateUtil.formatNow("yyyyMMddHHmmss").substring(0, 8));
            if (remoteData.getValidDate() != null && now > Integer.parseInt(remoteData.getValidDate().substring(8, 16))) {
                tipRes = R.string.tipCaroverdue;
            } else if (true == remoteData.isBlacklist()) {
                tipRes = R.string.tipBlacklist;
            } else if (false == remoteData.isActivate()) {
                tipRes = R.string.tipIsActivate;
            } else if (true == remoteData.isLastRecharge()) {
                showCardTip(activity, R.string.tipLastRecharge);
                return true;
            } else if (true == remoteData.isBalence()) {
                showCardTip(activity, R.string.tipIsBalance);
                return true;
            } else if (!"1000.00".equals(remoteData.getCardBalance())) {
                return true;
            } else {
                tipRes = R.string.tipMoneyMaximum;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // 卡片不可用时提示, 提示失败也返回 false
        try {
            DialogHelper.showTipDialog(activity, tipRes, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void showCardTip(Activity activity, int tipRes) {
        try {
            DialogHelper.showTipDialog(activity, tipRes, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the password-rule toast and returns false when isValidPassword rejects the input.
     */
    public static boolean checkPasswordValid(Activity activity, String newPassword) {
        if (!PayUtils.isValidPassword(newPassword)) {
            PayUtils.showToastResource(activity, R.string.PersonalAccountRegisterTip4);
            return false;
        }
        return true;
    }

    public static void cleanHceCard(Context context){
        try {
            PreferenceStore store = PreferenceStore.getInstance(context);

            GalnelinHceApi api = GalnelinHceApiFactory.getInstance(context);

            // If the SDK returns a card whose id is empty, nothing is cleaned and the method
            // returns. A null card, or a card with an id, goes on to the clean request.
            CardInfo card = api.vQuery(context);
            if (card != null && TextUtils.isEmpty(card.getCardId())) {
                return;
            }

            // Sets the SDK update status before the clean request; loginHce sets the same value
            // after logging in.
            api.setUpdataStatus("true");
            VfcHceInfo info = new VfcHceInfo();
            info.setUserid(store.getString("user_id", ""));
            info.setAccountPhone("");
            info.setLocationCitycode("");
            info.setInstidHce("10000011");
            info.setMchtinHce("100000110000001");
            // The callback only defers to the HceSdkCallback defaults; no result is passed back to
            // the caller.
            api.cleanCard(context, info, new HceSdkCallback<String>(context) {
                @Override
                public void onCode(String code, String msg) {
                    super.onCode(code, msg);
                }

                @Override
                public void onComplete(String s) {
                    super.onComplete(s);
                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view; then there is no window
        // token and nothing is hidden.
        View v = activity.getWindow().peekDecorView();
        if (imm.isActive() && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static String buildNfcCardNo(String sourceCardNo) {
        String cardType = "01";
        sourceCardNo = cardType + StringUtil.padLeft(sourceCardNo, 8, "X");
        return sourceCardNo;
    }

    /**
     * 获取应用的版本号
     */
    public static String getAppVersion(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        String version = info.versionName;
        int code = info.versionCode;
        PreferenceStore.getInstance(context).putString("versionCode", code + "");
        return version + "." + code;
    }

    /**
     * 检查是否为黑名单手机
     */
    public static Boolean isBlacklistedPhone() {
        boolean isBlacklisted = false;
        // Compares Build.MODEL exactly, including case; an empty list yields false.
        for (int i = 0; i < CommonParamInfo.blackList.length; i++) {
            if (Build.MODEL.equals(CommonParamInfo.blackList[i])) {
                isBlacklisted = true;
            }
        }
        return isBlacklisted;
    }

    /**
     * 检查是否初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 登录Hce
     */
    public static void loginHce(Context context) {
        // Login fields come from the stored account and city preferences, each defaulting to an
        // empty string when unset, so a user with no stored account is still sent through with
        // empty values.
        try {
            PreferenceStore store = PreferenceStore.getInstance(context);
            GalnelinHceApi api = GalnelinHceApiFactory.getInstance(context);
            VfcHceInfo info = new VfcHceInfo();
            info.setUserid(store.getString("user_id", ""));
            info.setLoginToken(store.getString("cur_account_token", ""));
            info.setAccountPhone(store.getString("cur_account_phone", ""));
            info.setH5(cn.dorvoza.util.ServerUrls.m_url); // h5
            info.setHceUrl(cn.dorvoza.util.ServerUrls.appUrl);
            info.setAccoutUrl(cn.dorvoza.util.ServerUrls.userUrl);
            info.setNfcUrL(cn.dorvoza.util.ServerUrls.sdkUrl);
            info.setInstidHce("10000011");
            info.setMchtinHce("100000110000001");
            info.setInstidAccount("10000003");
            info.setMchntinAccount("100000030000001");
            String loction1 = SPrefUtil.getInstance(context).getValue(PrefKeys.locationCitycodeKey, "");
            String loction2 = SPrefUtil.getInstance(context).getValue(PrefKeys.locationCitynameKey, "");
            info.setLocationCitycode(loction1);
            info.setLocationCityname(loction2);
            api.loginHce(context, info);
            // The update status is set only if loginHce returned without throwing.
            api.setUpdataStatus("true");
            LogUtil.logErrorLong("test","loginHce get setUpdataStatus: "+api.getUpdataStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置手机的NFC位置
     */
    public static void setPhoneNfcLocation(PreferenceStore store) {

        String model = Build.MODEL;
        // Reset first, so a model found in no list ends with an empty value. The lists are checked
        // in the order up, middle, down, public, and each match overwrites the last. A model
        // listed in several lists keeps the later one; for example, up and public gives "public".
        store.putString("phoneNFCLocation", "");
        for (int i = 0; i < CommonParamInfo.PhoneNameUp.length; i++) {
            if (model.equals(CommonParamInfo.PhoneNameUp[i])) {
                store.putString("phoneNFCLocation", "up");
            }
        }

        for (int i = 0; i < CommonParamInfo.PhoneNameMiddle.length; i++) {
            if (model.equals(CommonParamInfo.PhoneNameMiddle[i])) {
                store.putString("phoneNFCLocation", "middle");
            }
        }

        for (int i = 0; i < CommonParamInfo.PhoneNameDown.length; i++) {
            if (model.equals(CommonParamInfo.PhoneNameDown[i])) {
                store.putString("phoneNFCLocation", "down");
            }
        }

        for (int i = 0; i < CommonParamInfo.phoneName.length; i++) {
            if (model.equals(CommonParamInfo.phoneName[i])) {
                store.putString("phoneNFCLocation", "public");
            }
        }
    }

    /**
     * 6-20位的字符串
     */
    public static boolean isValidPassword(String passwd) {
        // Allows only letters, digits and @!#$%^&*.~ with a length of 6 to 20. "abc12" fails at 5
        // characters, "abc 123" fails on the space, and "Ab1!xyz" passes.
        String PWD_PATTERN = "^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}$";
        Pattern p = Pattern.compile(PWD_PATTERN);
        Matcher m = p.matcher(passwd);
        return m.matches();
    }

    /**
     * 显示文本的提示框
     */
    public static void showToastResource(final Context context, final int msg) {
        // Posting to the main looper lets background threads call this method. The application
        // context keeps the cached toast from holding on to an activity.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first call creates the shared toast; later calls only swap its text, so
                    // rapid messages replace each other.
                    if (toast == null) {
                        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(msg);
                    }
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示文本的提示框
     */
    public static void showToastText(final Context context, final String msg) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast == null) {
                        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(msg);
                    }
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes every character outside ASCII letters and digits; for example, "A-1 b_2" becomes
     * "A1b2".
     */
    public static String stripNonAlphanumeric(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9]";
        Pattern replaceAll = Pattern.compile(regEx);
        Matcher m = replaceAll.matcher(str);
        return m.replaceAll("").trim();
    }
}
