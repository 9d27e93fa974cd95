/*
 * Header bar with a left image, a title and a right image, built in code and styled from
 * HeadLineView attributes. Taps on the two images go to a single OnHeadRightButtonListener, which
 * can be set or replaced at any time.
 */
package com.lormelia.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormelia.pay.R;

/**
 * 返回按钮
 */

public class HeadLineBackView extends LinearLayout implements View.OnClickListener {
    /**
     * Same object as this.
     */
    private HeadLineBackView self;
    /**
     * Public so callers can reach the child views directly.
     */
    public BackViews views;
    private OnHeadRightButtonListener listener;

    public HeadLineBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run first, because the attribute values below are written into the
        // children it creates.
        initViews(context);
        // Attributes are read by index within HeadLineView. A colour or size of 0 counts as unset
        // and leaves the TextView default in place.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeadLineView);
        //左侧按钮
        Drawable leftImage = array.getDrawable(0);
        if (leftImage != null) {
            views.leftImage.setImageDrawable(leftImage);
        }
        //右侧按钮
        Drawable rightImage = array.getDrawable(3);
        if (rightImage != null) {
            views.rightImage.setImageDrawable(rightImage);
        }
        String text = array.getString(6);
        //设置标题文字
        if (text != null) {
            views.text.setText(text);
        }
        //设置标题文字颜色
        int textColor = array.getColor(5, 0);
        if (textColor != 0) {
            views.text.setTextColor(textColor);
        }
        //设置标题文字大小
        float textSize = array.getDimension(7, 0);
        if (textSize != 0) {
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled
            // again.
            views.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        array.recycle();
        postInvalidate();
    }


    private void initViews(Context context) {
        self = this;
        views = new BackViews();
        views.leftImage = new ImageView(context);
        views.rightImage = new ImageView(context);
        views.text = new TextView(context);
        self.setOrientation(LinearLayout.HORIZONTAL);
        // Weights 2, 14 and 2 total 18, so each image gets a ninth of the width and the title
        // seven ninths.
        LayoutParams left = new LayoutParams(0, LayoutParams.MATCH_PARENT, 2.0f);
        views.leftImage.setLayoutParams(left);
        views.leftImage.setOnClickListener(this);

        LayoutParams right = new LayoutParams(0, LayoutParams.MATCH_PARENT, 2.0f);
        views.rightImage.setLayoutParams(right);
        views.rightImage.setOnClickListener(this);

        views.text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LayoutParams text = new LayoutParams(0, LayoutParams.MATCH_PARENT, 14.0f);
        views.text.setLayoutParams(text);
        // The title also reports to onClick, but it matches neither branch there, so a tap on it
        // calls nothing.
        views.text.setOnClickListener(this);

        self.addView(views.leftImage);
        self.addView(views.text);
        self.addView(views.rightImage);
    }

    public void setLeftImage(int res) {
        views.leftImage.setImageResource(res);
    }

    public void setRightImage(int res) {
        views.rightImage.setImageResource(res);
    }

    public void setText(String text) {
        views.text.setText(text);
    }

    public void setText(int text) {
        views.text.setText(text);
    }

    public String getText() {
        return views.text.getText().toString();
    }

    public OnHeadRightButtonListener getOnHeadRightButtonListener() {
        return listener;
    }

    public void setOnHeadRightButtonListener(OnHeadRightButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are dropped.
        if (listener == null)
            return;
        if (v == views.leftImage) {
            listener.onLeftClick(views.leftImage);
        } else if (v == views.rightImage) {
            listener.onRightClick(views.rightImage);
        }

    }


    /**
     * Receives the tapped image, so one listener can tell the two buttons apart or change their
     * images.
     */
    public interface OnHeadRightButtonListener {
        void onLeftClick(ImageView imageView);

        void onRightClick(ImageView imageView);
    }

    private class BackViews {
        public ImageView leftImage;
        public TextView text;
        public ImageView rightImage;
    }
}
