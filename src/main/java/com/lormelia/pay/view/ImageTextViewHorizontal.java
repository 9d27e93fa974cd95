/*
 * Row with a leading spacer, an icon and a text label, sized by weight. Both constructors build
 * the children, but only the two-argument one, which layout inflation calls, applies the
 * ImageTextViewHorizontal attributes. The three-argument constructor keeps the defaults from
 * initViews.
 */
package com.lormelia.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
 * 从左到右 图片+文字
 */
public class ImageTextViewHorizontal extends LinearLayout {

    public ImageTextViews views;

    public ImageTextViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ImageTextViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageTextViewHorizontal);
        Drawable icon = array.getDrawable(2);
        if (icon != null) {
            views.icon.setImageDrawable(icon);
        }

        /*前面文字*/
        CharSequence text = array.getText(3);
        if (text != null) {
            views.text.setText(text.toString());
        }
        // A colour of -1 is 0xFFFFFFFF, opaque white, and it is applied unconditionally, so
        // without the attribute the text is white.
        int textColor = array.getColor(1, -1);
        views.text.setTextColor(textColor);
        //设置文字大小 ，getDimension 返回像素，单位为px = TypedValue.COMPLEX_UNIT_PX
        float textsize = array.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        views.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        //加粗
        if (array.getBoolean(4, false))
            views.text.getPaint().setFakeBoldText(true);

        array.recycle();
    }

    private void initViews(Context context) {
        views = new ImageTextViews();
        views.icon = new ImageView(context);
        views.text = new TextView(context);
        views.text.setTextSize(16);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        View fake = new View(context);
        // Weights 0.8, 2 and 8 total 10.8, so the spacer takes about 7% of the width, the icon
        // about 19% and the text about 74%.
        LinearLayout.LayoutParams fakeLayout = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.8f);
        fake.setLayoutParams(fakeLayout);

        //设置图片权重
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2.0f);
        views.icon.setLayoutParams(iconLayout);
        //设置文字权重
        LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 8.0f);
        views.text.setLayoutParams(textLayout);

        this.addView(fake);
        this.addView(views.icon);
        this.addView(views.text);
    }

    /**
     * Gives callers the icon directly, since its holder field is private.
     */
    public ImageView getImageView() {
        return views.icon;
    }

    public void setImageView(int res) {
        views.icon.setImageResource(res);
    }

    public void setText(String text) {
        views.text.setText(text);
    }

    public void setImageView(Bitmap bitmap) {
        views.icon.setImageBitmap(bitmap);
    }

    public void setText(int txtRes) {
        views.text.setText(txtRes);
    }

    public class ImageTextViews {
        /**
         * Private, but the enclosing class can still read it because it is a nested member.
         */
        private ImageView icon;
        public TextView text;
    }
}
