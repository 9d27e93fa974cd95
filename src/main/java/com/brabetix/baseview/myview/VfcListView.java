/*
 * Lets a list inside a scrolling parent report the height of all its rows, so every item shows
 * instead of only the first screenful.
 */
package com.brabetix.baseview.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView嵌套ScrollView出现显示不全的情况，请将自定义布局倒入这个VfcListView中
 * 
 */
public class VfcListView extends ListView {

	public VfcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VfcListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is capped at Integer.MAX_VALUE >> 2 because a measure spec keeps its mode in
		// the top two bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
