/*
 * Header bar with a left image, a centred title and, on the right, a text and an image stacked in
 * one frame, built in code and styled from HeadLineView attributes. Taps on the left image, the
 * right image or the right text go to a HeadLeftRightListener together with this view, so one
 * listener can serve several headers. The setters check each child for null before using it.
 */
package com.lormelia.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoza.util.BitmapUtils;

import com.lormelia.pay.R;

/**
 * 带有返回按钮的头部视图
 */

public class HeadLineTransferView extends LinearLayout implements View.OnClickListener {
    /**
     * Needed by dpToPx; it is assigned at the start of initViews, before the first conversion
     * there.
     */
    private Context context;
    private HeadLineTransferView self;
    public TransferViews views;
    private HeadLeftRightListener listener;

    public HeadLineTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Read after initViews so the attribute values land on the children it created.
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
        // A colour of 0 counts as unset. The title colour is also applied to the right text first,
        // so a right colour at index 4, applied next, overrides it there.
        if (textColor != 0) {
            views.text.setTextColor(textColor);
            views.rightText.setTextColor(textColor);
        }

        int rightColor = array.getColor(4, 0);
        if (rightColor != 0) {
            views.rightText.setTextColor(rightColor);
        }
        // Read as an int with a default of 20, so without the attribute the title is 20 and the
        // right text 18; setTextSize(float) treats both as sp. Only an explicit 0 skips both
        // sizes.
        int textSize = array.getInt(7, 20);
        if (textSize != 0) {
            views.text.setTextSize(textSize);
            views.rightText.setTextSize(textSize - 2);
        }
        array.recycle();
        postInvalidate();
    }

    /**
     * Converts dp to whole pixels through BitmapUtils using the stored context.
     */
    private int dpToPx(float dpValue) {
        return BitmapUtils.dpToPx(context, dpValue);
    }

    private void initViews(Context context) {
        self = this;
        this.context = context;
        views = new TransferViews();
        views.leftImage = new ImageView(context);
        views.rightImage = new ImageView(context);
        views.text = new TextView(context);
        views.frame = new FrameLayout(context);
        views.rightText = new TextView(context);
        self.setOrientation(LinearLayout.HORIZONTAL);
        // Weights 1, 3.2 and 1 total 5.2, so the left image and the right frame each take about
        // 19% of the width and the title about 62%.
        LayoutParams left = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        views.leftImage.setLayoutParams(left);
        views.leftImage.setPadding(dpToPx(10), dpToPx(12), dpToPx(10), dpToPx(12));
        views.leftImage.setOnClickListener(this);

        views.text.setGravity(Gravity.CENTER);
        LayoutParams text = new LayoutParams(0, LayoutParams.MATCH_PARENT, 3.2f);
        views.text.setLayoutParams(text);
        views.text.setTextAlignment(TEXT_ALIGNMENT_CENTER);

        //右侧文字 +图片
        LayoutParams frameMar = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        views.frame.setLayoutParams(frameMar);

        // The right text wraps its width inside the frame, while the right image fills the frame;
        // the image is added second and is drawn on top.
        LayoutParams lptv = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        views.rightText.setLayoutParams(lptv);
        views.rightText.setGravity(Gravity.CENTER);

        LayoutParams right = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        views.rightImage.setLayoutParams(right);
        views.rightImage.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));

        views.frame.addView(views.rightText);
        views.frame.addView(views.rightImage);
        // Both right-hand children report to the same onClick, which maps each of them to
        // onRightClick.
        views.rightImage.setOnClickListener(this);
        views.rightText.setOnClickListener(this);

        self.addView(views.leftImage);
        self.addView(views.text);
        self.addView(views.frame);
    }


    /**
     * 图片绘制大小
     *
     * @param resId 被绘制图像资源ID
     */
    public void setRightDrawableRight(int resId) {
        if (views.rightText != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
            // set from its minimum size first; the gap of 10 is in pixels, not dp.
            Drawable rightNav = getResources().getDrawable(resId);
            // 四个值为：left, top, right, bottom
            rightNav.setBounds(0, 0, rightNav.getMinimumWidth(),
                    rightNav.getMinimumHeight());// 设置图片参数
            views.rightText.setCompoundDrawablePadding(10); // 设置图片和text之间的间距
            views.rightText.setCompoundDrawables(null, null, rightNav, null);// 将图片放到右边
        }
    }

    public void setLeftImage(int res) {
        if (views.leftImage != null)
            views.leftImage.setImageResource(res);
    }

    public void setRightImage(int res) {
        if (views.rightImage != null)
            views.rightImage.setImageResource(res);
    }

    public void setRightText(int text) {
        if (views.rightText != null)
            views.rightText.setText(text);
    }

    public void setRightTextSize(float textSize) {
        // setTextSize(float) takes sp, the same unit the constructor uses for the attribute size.
        if (views.rightText != null)
            views.rightText.setTextSize(textSize);
    }

    public void setText(String text) {
        if (views.text != null)
            views.text.setText(text);
    }

    public void setRightText(String text) {
        if (views.rightText != null)
            views.rightText.setText(text);
    }

    public void setText(int text) {
        if (views.text != null)
            views.text.setText(text);
    }

    /**
     * Returns null only when the title view is absent.
     */
    public String getText() {
        if (views.text != null)
            return views.text.getText().toString();
        return null;
    }

    public HeadLeftRightListener getHeadLeftRightListener() {
        return listener;
    }

    public void setHeadLeftRightListener(HeadLeftRightListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (listener == null)
            return;
        if (v == views.leftImage) {
            listener.onLeftClick(self, views.leftImage);
        } else if (v == views.rightImage) {
            listener.onRightClick(self, views.rightImage);
        } else if (v == views.rightText) {
            listener.onRightClick(self, views.rightText);
        }

    }

    /**
     * Receives the header and the tapped child; for right-side taps, item is either the right
     * image or the right text.
     */
    public interface HeadLeftRightListener {
        void onLeftClick(HeadLineTransferView view, View item);

        void onRightClick(HeadLineTransferView view, View item);
    }

    /**
     * Public holder so callers can restyle the children directly.
     */
    public class TransferViews {
        public ImageView leftImage;
        public TextView text;
        public ImageView rightImage;
        public TextView rightText;
        public FrameLayout frame;
    }
}
