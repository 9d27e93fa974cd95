/*
 * Listens to touches on a separate touchView rather than on itself, and scrolls its own content to
 * follow the finger.
 */
package com.alvovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 右滑关闭布局：在 touchView 上向右拖动，内容随手指移动；松手时超过宽度三分之一则通知关闭，否则回到原位。
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {
	private OnSlidingFinishListener listener;
	private float downX;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnSlidingFinishListener {
		void onSlidingFinish();
	}

	public void setOnSildingFinishListener(OnSlidingFinishListener listener) {
		this.listener = listener;
	}

	public void setTouchView(View touchView) {
		touchView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float dx = event.getRawX() - downX;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
				// A negative scrollTo x shifts content right; leftward drags clamp to 0, so the
				// layout never moves left.
				scrollTo(dx > 0 ? -(int) dx : 0, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollTo(0, 0);
				// Only a real UP past a third of the width closes: on a 1080 px layout 361 px
				// does, while 360 px and any CANCEL do not.
				if (event.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3f && listener != null) {
					listener.onSlidingFinish();
				}
				break;
		}
		// 不消费事件，列表等子控件照常滚动和点击
		return false;
	}
}
