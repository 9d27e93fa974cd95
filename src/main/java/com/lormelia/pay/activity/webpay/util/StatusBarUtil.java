/*
 * Sets a light status bar with dark icons on an Activity. On API 23 and above it uses the standard
 * window flags. Below that it checks build.prop for a MIUI ROM and sets that ROM's extra flag by
 * reflection; otherwise it tries the Meizu LayoutParams fields by reflection. Errors are caught
 * and logged or ignored, so where a vendor API is missing the bar stays unchanged.
 */
package com.lormelia.pay.activity.webpay.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

	/**
	 * 检查是否为小米MIUI系统
	 * @return 如果是MIUI系统的手机返回true, 否则返回false
	 */
	public static boolean isMiuiRom(){
		// Reads build.prop under the system root directory. An unreadable file or an IO error
		// returns false; the result is true if any one of the three MIUI keys is present, whatever
		// its value.
		try{
			Properties prop = new Properties();
			try {
				File file = new File(Environment.getRootDirectory(), "build.prop");
				if (file.canRead() == false) {
					return false;
				}
				FileInputStream in = new FileInputStream(file);
				try {
					prop.load(in);
				} finally {
					// The stream is closed in finally, so it is released even when load throws.
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			if (prop.getProperty("ro.miui.ui.version.code", null) != null
					|| prop.getProperty("ro.miui.ui.version.name", null) != null
					|| prop.getProperty("ro.miui.internal.storage", null) != null){
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 把状态栏字体改成深色（设置状态栏为白色）
	 */
	public static void applyLightStatusBar(Activity context) {
		if (Build.VERSION.SDK_INT >= 23) {
			try {
				Window window = context.getWindow();
				//取消半透明状态栏，由窗口绘制系统栏背景
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// setStatusBarColor takes effect only while the window draws system bar
				// backgrounds, so this flag must be set before the color.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				//设置状态栏颜色
				window.setStatusBarColor(Color.parseColor("#FFFFFF"));
				//状态栏图标使用深色
				View decorView = window.getDecorView();
				// setSystemUiVisibility replaces all visibility flags with LIGHT_STATUS_BAR alone,
				// clearing any set before.
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				//contentView获取View
				ViewGroup rootView = (ViewGroup) context.findViewById(android.R.id.content);
				View rootChildView = rootView.getChildAt(0);
				if (rootChildView != null) {
					// Lets the first content child pad itself below the now opaque bar; this is
					// skipped when the content view has no child.
					rootChildView.setFitsSystemWindows(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(isMiuiRom()){
			setMiuiLightStatusBar(true, context);
		}else {
			Window window = context.getWindow();
			setMeizuLightStatusBar(window, true);
		}
	}

	/**
	 * 修改魅族系统的状态栏图标颜色
	 */
	public static boolean setMeizuLightStatusBar(Window window, boolean darkIcon) {
		boolean result = false;
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				if (darkFlag != null) {
					darkFlag.setAccessible(true);
					if (meizuFlags != null) {
						meizuFlags.setAccessible(true);
						// getInt(null) reads the static flag bit. For dark icons the bit is ORed
						// into the instance flags, otherwise it is masked out; setAttributes then
						// applies the changed params.
						int value = darkFlag.getInt(null);
						int flags = meizuFlags.getInt(lp);
						if (darkIcon) {
							flags |= value;
						} else {
							flags &= ~value;
						}
						meizuFlags.setInt(lp, flags);
						window.setAttributes(lp);
						result = true;
					}
				}
			} catch (Exception e) {

			}
		}
		// The result is true only when both fields were found and the flags written; any
		// reflection failure returns false.
		return result;
	}

	/**
	 * 修改小米系统的状态栏图标颜色
	 */
	public static void setMiuiLightStatusBar(boolean darkmode, Activity activity) {
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			int darkModeFlag = 0;
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			// Reading a static field ignores the object argument. setExtraFlags takes a value and
			// a mask, so darkmode sets the bit and false passes 0 under the same mask to clear it.
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
