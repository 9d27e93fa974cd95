/*
 * Content-sized, focusable popup.
 */
package com.alvovo.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 首页菜单弹窗：点击外部或返回键关闭。
 */
public class MenuPopupWindow extends PopupWindow {

	public MenuPopupWindow(Activity activity) {
		super(activity);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background, here fully transparent, is what makes outside-touch and back-key
		// dismissal work on older Android versions.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
