/*
 * The constructor adds a hidden tint view; callers then enable it and set its color.
 */
package com.alvovo.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 半透明状态栏着色：在 DecorView 顶部加一块状态栏高度的色块。
 */
public class StatusBarTint {
	private final View tintView;

	public StatusBarTint(Activity activity) {
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The height comes from the platform's status_bar_height dimension; if that resource is
		// absent the view gets height 0 and shows nothing even when enabled.
		int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
		tintView = new View(activity);
		tintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
		tintView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int colorResId) {
		tintView.setBackgroundColor(tintView.getResources().getColor(colorResId));
	}
}
