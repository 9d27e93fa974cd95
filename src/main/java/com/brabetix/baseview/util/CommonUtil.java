/*
 * Static helpers shared by the card screens: window and status-bar setup, toasts with a repeat
 * guard, button and text colours, card-number and date formatting, random codes and sequence
 * numbers, month ranges, host extraction, dialing and Base64. The shared Random and the last-toast
 * pair are static, so they are shared by every caller. clearPreferences is the only instance
 * method and needs an object to call it.
 */
package com.brabetix.baseview.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 虚拟卡界面共用的工具方法：状态栏、提示、按钮样式、卡号与日期格式、随机流水号、Base64。
 */
public class CommonUtil {

    /**
     * Shared by randomInt and generateRandomCode.
     */
    private static final Random RANDOM = new Random();
    /**
     * Text and time of the last toast shown by showToastIfNotShowing; not synchronized, and
     * written only there.
     */
    private static String lastToastText;
    private static long lastToastTime;

    /** 清空 SDK 的本地存储（用户、卡片和配置信息） */
    public void clearPreferences(SPrefUtil prefUtil) {
        prefUtil.deleteAllValue();
    }

    /** 状态栏使用深色文字 */
    public static void setStatusBarDarkMode(Activity activity) {
        // LIGHT_STATUS_BAR exists from API 23 (M), so earlier versions are left unchanged; ORing
        // with the current value keeps any flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 状态栏透明，内容延伸到状态栏下 */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding the bar-backgrounds flag is what lets
        // setStatusBarColor below take effect; Window.setStatusBarColor exists from API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** 无标题栏窗口，须在 setContentView 之前调用 */
    public static void initWindow(Activity activity) {
        // requestWindowFeature throws if content has already been added to the window.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** 透明状态栏、深色文字 */
    public static void initStatusBar(Activity activity) {
        // Both calls OR their flags into the current system UI visibility, so each keeps the
        // other's flags.
        setStatusBarTransparent(activity);
        setStatusBarDarkMode(activity);
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** 同一提示在显示期间（约2秒）不重复弹出 */
    public static void showToastIfNotShowing(Context context, String text) {
        long now = System.currentTimeMillis();
        // The same text within 2000 ms is dropped: shown at 0 ms, dropped at 1500 ms, shown again
        // at 2100 ms. A dropped call does not move lastToastTime, so the window counts from the
        // last toast actually shown. Null text never matches and is always passed on.
        if (text != null && text.equals(lastToastText) && now - lastToastTime < 2000) {
            return;
        }
        lastToastText = text;
        lastToastTime = now;
        showToast(context, text);
    }

    /** 蓝色按钮 */
    public static void setButtonStyle(Context context, Button button) {
        button.setBackgroundColor(context.getResources().getColor(R.color.color_58B8FE));
        button.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
    }

    /** 橙色按钮 */
    public static void setOrangeButtonStyle(Context context, Button button) {
        button.setBackgroundColor(context.getResources().getColor(R.color.color_FF8A00));
        button.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
    }

    /** 把 text 中 [start, end) 的文字标红后显示在 textView 上 */
    public static void highlightText(Context context, TextView textView, String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        // An end past the text is cut to its length. If start is not below that end, nothing is
        // coloured: a 5-character text with [3, 10) colours characters 3 and 4, and [6, 10)
        // colours none.
        int to = Math.min(end, text.length());
        if (start < to) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_E65656)),
                    start, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** 开卡按钮：bizState 0 可开通，1/2 开卡未完成，其余已开通 */
    public static void updateStatusView(Context context, String bizState, TextView view) {
        // "0" offers opening, "1" or "2" offers continuing, and anything else, including null,
        // shows the card as opened and disables the view.
        if ("0".equals(bizState)) {
            view.setText(R.string.hce_card_state_open);
            view.setTextColor(context.getResources().getColor(R.color.color_58B8FE));
            view.setEnabled(true);
        } else if ("1".equals(bizState) || "2".equals(bizState)) {
            view.setText(R.string.hce_card_state_continue);
            view.setTextColor(context.getResources().getColor(R.color.color_E65656));
            view.setEnabled(true);
        } else {
            view.setText(R.string.hce_card_state_opened);
            view.setTextColor(context.getResources().getColor(R.color.textGrayColor));
            view.setEnabled(false);
        }
    }

    /** 卡号每4位一组，以空格分隔 */
    public static String formatCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardNo.length(); i++) {
            // A space goes before every fourth character except the first: "1234567890" becomes
            // "1234 5678 90".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(cardNo.charAt(i));
        }
        return sb.toString();
    }

    /** 卡片城市已知时显示卡号，否则隐藏 */
    public static void showCardNumByCity(Context context, TextView view, String cardCity) {
        // INVISIBLE keeps the view's space in the layout, so the items around it do not shift.
        view.setVisibility(TextUtils.isEmpty(cardCity) ? View.INVISIBLE : View.VISIBLE);
    }

    public static String getAppName(Context context) {
        try {
            // Any failure while loading the label gives "".
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** [0, bound) 内的随机整数 */
    public static int randomInt(int bound) {
        // bound must be positive, otherwise Random.nextInt throws IllegalArgumentException.
        return RANDOM.nextInt(bound);
    }

    /** 流水号：yyyyMMddHHmmss 时间加随机数字，共 length 位 */
    public static String generateSeqNo(int length, int type) {
        String time = getCurrentTime("yyyyMMddHHmmss");
        // The timestamp is 14 characters. A length of 10 keeps only its first 10 characters, down
        // to the hour. A length of 20 appends 6 random characters made by generateRandomCode with
        // the given type.
        if (length <= time.length()) {
            return time.substring(0, length);
        }
        return time + generateRandomCode(length - time.length(), type);
    }

    /** length 位随机码：type 0 为纯数字，否则为数字和大写字母 */
    public static String generateRandomCode(int length, int type) {
        // Type 0 uses digits only; every other type uses digits and uppercase letters.
        String chars = type == 0 ? "0123456789" : "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static String getCurrentTime(String pattern) {
        // The device's default time zone is used; Locale.CHINA only fixes how the fields are
        // written.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String formatCurrentTime(String pattern) {
        return getCurrentTime(pattern);
    }

    /** 把 yyyyMMddHHmmss（或 yyyyMMdd）格式的时间转成 pattern 格式；无法解析时原样返回 */
    public static String formatDateString(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Fourteen or more characters are parsed as yyyyMMddHHmmss and anything shorter as
        // yyyyMMdd, with extra characters cut off. A 16-character value is parsed from its first
        // 14 characters. A value shorter than 8 makes substring throw, and the catch returns it
        // unchanged. Strict parsing also rejects values such as month 13, which come back
        // unchanged.
        String from = date.length() >= 14 ? "yyyyMMddHHmmss" : "yyyyMMdd";
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.CHINA);
            in.setLenient(false);
            Date d = in.parse(date.substring(0, from.length()));
            return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /** 某年某月（month 为 1-12）的首日和末日，格式 yyyyMMdd，返回 "首日,末日" */
    public static String getMonthRange(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so hours and minutes are zero; Calendar months start at
        // 0, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String start = format.format(calendar.getTime());
        // getActualMaximum follows month length and leap years: February gives day 29 in a leap
        // year and 28 otherwise.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String end = format.format(calendar.getTime());
        return start + "," + end;
    }

    /** 地址的主机名（带端口时为 主机名:端口）；无法解析时为空串 */
    public static String getHost2(String url) {
        try {
            URL u = new URL(url);
            // getPort is -1 when the URL names no port, so default ports are not appended; a
            // malformed or null URL gives "".
            return u.getPort() == -1 ? u.getHost() : u.getHost() + ":" + u.getPort();
        } catch (Exception e) {
            return "";
        }
    }

    /** 拨打客服电话 */
    public static void dialServicePhone(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + context.getString(R.string.hce_service_phone)));
        // NEW_TASK lets a non-Activity context start the dialer; ACTION_DIAL only opens the dialer
        // with the number filled in and does not place the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String encode(byte[] data) {
        // NO_WRAP yields a single line without line breaks; decode with DEFAULT also accepts that
        // output.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
