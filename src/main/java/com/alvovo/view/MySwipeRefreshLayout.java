/*
 * Tracks each gesture from ACTION_DOWN; once the gesture is judged horizontal, the layout stops
 * intercepting for the rest of it.
 */
package com.alvovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新布局：横向滑动（如轮播图、ViewPager）不拦截，交给子控件处理。
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
	private final int touchSlop;
	private float startX;
	private float startY;
	private boolean horizontalDrag;

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = ev.getX();
				startY = ev.getY();
				horizontalDrag = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (horizontalDrag) {
					return false;
				}
				float dx = Math.abs(ev.getX() - startX);
				// A drag counts as horizontal only after it passes the touch slop and outruns
				// vertical motion: with slop 16, dx 20 and dy 5 release the gesture, while dx 10
				// leaves it to the refresh logic.
				if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
					horizontalDrag = true;
					return false;
				}
				break;
			default:
				// Up, cancel and other actions clear the flag, so the next gesture starts
				// undecided.
				horizontalDrag = false;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
