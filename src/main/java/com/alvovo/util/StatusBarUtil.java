/*
 * Status-bar styling helpers with setStatusBarColor2 as the entry point. From API 23 it colors the
 * bar and requests dark icons through the public window flags. On older releases it falls back to
 * vendor window fields reached by reflection, chosen by isMiuiRom. The reflection helpers catch
 * all failures, so on a device lacking those fields they leave the window unchanged.
 */
package com.alvovo.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alvovo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 描述:状态栏配置
 */
public class StatusBarUtil {

    /**
     * 判断小米Rom
     *
     * @return
     */
    public static boolean isMiuiRom() {
        boolean isMIUIRom = false;
        try {
            final Properties properties = new Properties();
            try {
                    // Reads build.prop from the system root directory; an unreadable file or any
                    // IOException yields false.
                    File propsFile = new File(Environment.getRootDirectory(), "build.prop");
                    if (!propsFile.canRead()) {
                        return false;
                    }
                    FileInputStream in = new FileInputStream(propsFile);
                    try {
                        properties.load(in);
                    } finally {
                        in.close();
                    }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // True when any one of the three keys is present, whatever its value.
            isMIUIRom = properties.getProperty("ro.miui.ui.version.code", null) != null
                    || properties.getProperty("ro.miui.ui.version.name", null) != null
                    || properties.getProperty("ro.miui.internal.storage", null) != null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isMIUIRom;
    }


    /**
     * 亮色状态栏
     * @param activity
     */
    public static void setLightStatusBar(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            // LAYOUT_FULLSCREEN draws content under the bar and LIGHT_STATUS_BAR asks for dark
            // icons; that flag takes effect only from API 23, although this branch runs from API
            // 21.
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(systemUiVisibility);// 代表了Activity的layout 会放在状态栏下面，但是状态栏不会隐藏，依然可见。
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置状态栏颜色，以及状态栏文字颜色
     * @param activity
     */
    public static void setStatusBarColor2(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Window window = activity.getWindow();
                // The translucent flag must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
                // setStatusBarColor has no visible effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getColor(R.color.barColor));
                int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);// 代表了Activity的layout 会放在状态栏下面，但是状态栏不会隐藏，依然可见。

                //解决状态栏与标题栏之间留白问题
                ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
                // The first child of the content frame is the activity's own layout root, so
                // setContentView must have run before this call. With fitsSystemWindows set, that
                // root is padded below the bar even though the layout flag extends the window
                // under it.
                View mChildView = mContentView.getChildAt(0);
                if (mChildView != null) {
                    mChildView.setFitsSystemWindows(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (isMiuiRom()) {
            // Before API 23 the public light-status flag does not exist, so dark icons are
            // requested through the vendor-specific helpers instead.
            setMiuiStatusBarDarkMode(true, activity);
        } else {
            setMeizuStatusBarDarkIcon(activity.getWindow(), true);
        }
    }

    /**
     * 设置魅族状态栏字体颜色
     *
     * @param bDark
     * @return
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean bDark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                //LayoutParams的MEIZU_FLAG_DARK_STATUS_BAR_ICON属性
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                //LayoutParams的meizuFlags属性
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                // getDeclaredField throws rather than returning null, so a missing field lands in
                // the empty catch and result stays false.
                if (darkFlag != null) {
                    darkFlag.setAccessible(true);
                    if (meizuFlags != null) {
                        meizuFlags.setAccessible(true);
                        // darkFlag is static, hence the null receiver, while meizuFlags is read
                        // from this window's attributes. For example, with flags 0x10 and value
                        // 0x200, dark gives 0x210 and light gives 0x10.
                        int value = darkFlag.getInt(null);
                        int flags = meizuFlags.getInt(lp);
                        if (bDark) {
                            flags |= value;//文字颜色设置为暗色
                        } else {
                            flags &= ~value;//文字颜色设置为亮色
                        }
                        meizuFlags.setInt(lp, flags);
                        // The modified attributes take effect only once they are written back to
                        // the window.
                        window.setAttributes(lp);
                        result = true;
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置小米状态栏字体颜色
     *
     * @param bDark 是否设置黑色
     * @param activity
     */
    public static void setMiuiStatusBarDarkMode(boolean bDark, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask, and the mask is always the dark flag.
            // Passing the flag as the value sets the bit, passing 0 clears it, and other extra
            // flags are left alone.
            extraFlagField.invoke(activity.getWindow(), bDark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
