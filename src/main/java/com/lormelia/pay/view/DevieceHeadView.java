/*
 * Builds a four-step progress header: a row of four equally weighted labels above a frame in which
 * a full-width gray track, a coloured progress bar and a row of four icons are stacked, with later
 * children drawn over earlier ones. setBootImage takes the current step from 1 to 4, switches
 * reached steps to coloured icons and lighter labels, and stretches the bar to that share of the
 * view's width. The width is only known after layout, so a one-shot pre-draw listener records the
 * measured width and replays the step stored in currentStep. A step set before that first pass is
 * therefore kept and redrawn once the width exists.
 */
package com.lormelia.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoza.util.BitmapUtils;

import com.lormelia.pay.R;

/**
 * 刷卡设备页面头部视图
 *
 */
public class DevieceHeadView extends LinearLayout {
    /**
     * Kept for the dpToPx conversions in setBootImage.
     */
    private Context context;
    private HeadViewHolder views = new HeadViewHolder();
    /**
     * Measured width in pixels; it stays 0 until the first pre-draw pass, so a bar drawn before
     * then has zero width.
     */
    private int width;
    /**
     * Last accepted step, 1 by default; the pre-draw listener replays it once the width is known.
     */
    private int currentStep = 1;
    /**
     * Same object as this, used inside the anonymous listener where this means the listener.
     */
    private DevieceHeadView self;

    public DevieceHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        self = this;
        this.context = context;
        views.topRow = new LinearLayout(context);
        views.readCardText = new TextView(context);
        views.rechargeText = new TextView(context);
        views.payText = new TextView(context);
        views.writeCardText = new TextView(context);

        views.bottomFrame = new FrameLayout(context);
        views.iconRow = new LinearLayout(context);
        views.progressBar = new View(context);
        views.progressTrack = new View(context);
        views.icon1 = new ImageView(context);
        views.icon2 = new ImageView(context);
        views.icon3 = new ImageView(context);
        views.icon4 = new ImageView(context);


        self.setOrientation(LinearLayout.VERTICAL);
        self.setGravity(Gravity.CENTER);
        views.topRow.setOrientation(LinearLayout.HORIZONTAL);
        views.topRow.setGravity(Gravity.CENTER_HORIZONTAL);

        // Both rows use weight 1 with wrap-content height, so spare vertical space in this
        // vertical layout is split evenly between them.
        LinearLayout.LayoutParams headPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        headPara.gravity = Gravity.CENTER_VERTICAL;
        headPara.setMargins(0, BitmapUtils.dpToPx(context, 3.0F), 0, 0);
        views.topRow.setLayoutParams(headPara);

        int grayTextColor = getResources().getColor(R.color.middle_dark_gray);
        views.readCardText.setGravity(Gravity.CENTER);
        // Zero width with weight 1 on each of the four labels gives each exactly a quarter of the
        // row, which lines them up over the four equally weighted icons below.
        views.readCardText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        views.readCardText.setTextColor(grayTextColor);
        views.readCardText.setText("读卡");


        views.rechargeText.setGravity(Gravity.CENTER);
        views.rechargeText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        views.rechargeText.setTextColor(grayTextColor);
        views.rechargeText.setText("充值");


        views.payText.setGravity(Gravity.CENTER);
        views.payText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        views.payText.setTextColor(grayTextColor);
        views.payText.setText("支付");

        views.writeCardText.setGravity(Gravity.CENTER);
        views.writeCardText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        views.writeCardText.setTextColor(grayTextColor);
        views.writeCardText.setText("写卡");


        views.topRow.addView(views.readCardText);
        views.topRow.addView(views.rechargeText);
        views.topRow.addView(views.payText);
        views.topRow.addView(views.writeCardText);

        // The dimension resource is already in pixels, so the sizes are set with COMPLEX_UNIT_PX
        // to avoid a second sp scaling.
        float textsize = getResources().getDimension(R.dimen.SpTextSizeSmall);
        views.readCardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        views.rechargeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        views.payText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        views.writeCardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        //第二框
        LinearLayout.LayoutParams contentPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        contentPara.gravity = Gravity.CENTER_VERTICAL;
        // Unlike the top row's margin, this 5 is raw pixels and is not converted from dp.
        contentPara.setMargins(0, 5, 0, 0);
        views.bottomFrame.setLayoutParams(contentPara);

        // The track is 2dp high, the same height setBootImage gives the progress bar, so the bar
        // covers it exactly from the left edge.
        FrameLayout.LayoutParams trackPara = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BitmapUtils.dpToPx(context, 2.0F));
        trackPara.gravity = Gravity.CENTER_VERTICAL;
        views.progressTrack.setLayoutParams(trackPara);
        views.progressTrack.setBackgroundColor(getResources().getColor(R.color.light_gray));
        FrameLayout.LayoutParams iconPara = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        views.iconRow.setLayoutParams(iconPara);
        views.iconRow.setOrientation(LinearLayout.HORIZONTAL);
        views.iconRow.setGravity(Gravity.CENTER_VERTICAL);
        views.icon1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        views.icon2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        views.icon3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        views.icon4.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        views.iconRow.addView(views.icon1);
        views.iconRow.addView(views.icon2);
        views.iconRow.addView(views.icon3);
        views.iconRow.addView(views.icon4);
        // The order of adding sets the drawing order: the bar is drawn over the track, and the
        // icons over both.
        views.bottomFrame.addView(views.progressTrack);
        views.bottomFrame.addView(views.progressBar);
        views.bottomFrame.addView(views.iconRow);
        self.addView(views.topRow);
        self.addView(views.bottomFrame);
        self.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the width is read only once
                // and later size changes do not resize the bar.
                if (width == 0) {
                    self.getViewTreeObserver().removeOnPreDrawListener(this);
                    width = self.getMeasuredWidth();
                    setBootImage(currentStep);
                }
                // Returning true lets the current frame go on and draw.
                return true;
            }
        });
    }

    /**
     * Sets the icon for a zero-based position. Position 0 shows the same success image whatever
     * isGrayIcon says; positions 1 to 3 pick a gray or a coloured numbered image; any other
     * position changes nothing.
     */
    private void setIconState(int position, boolean isGrayIcon) {
        if (position == 0) {
            if (views.icon1 != null)
                views.icon1.setImageResource(R.drawable.icon_success_noakua);
        } else if (position == 1) {
            if (views.icon2 != null) {
                if (isGrayIcon)
                    views.icon2.setImageResource(R.drawable.icon_number_2_gray);
                else
                    views.icon2.setImageResource(R.drawable.icon_number_2);
            }
        } else if (position == 2) {
            if (views.icon3 != null) {
                if (isGrayIcon)
                    views.icon3.setImageResource(R.drawable.icon_number_3_gray);
                else
                    views.icon3.setImageResource(R.drawable.icon_number_3);
            }
        } else if (position == 3) {
            if (views.icon4 != null) {
                if (isGrayIcon)
                    views.icon4.setImageResource(R.drawable.icon_number_4_gray);
                else
                    views.icon4.setImageResource(R.drawable.icon_number_4);
            }
        }
    }

    /**
     * 按照步骤设置文字颜色
     *
     * @param finishCount 已到达的步骤数
     */
    private void setTextColor(int finishCount) {
        // Labels before finishCount get light_gray2 and the rest middle_dark_gray. For finishCount
        // 2 the first loop colours indices 0 and 1, and the second runs i = 4, 3 and colours
        // indices 3 and 2. A count above 4 would index past the array; setBootImage only passes 1
        // to 4.
        TextView[] texts = new TextView[]{views.readCardText, views.rechargeText, views.payText, views.writeCardText};
        int grayColor = getResources().getColor(R.color.light_gray2);
        for (int i = 0; i < finishCount; i++) {
            texts[i].setTextColor(grayColor);
        }
        int greenColor = getResources().getColor(R.color.middle_dark_gray);
        for (int i = 4; i > finishCount; i--)
            texts[i - 1].setTextColor(greenColor);
    }

    /**
     * 按照步骤设置图标
     *
     * @param finishCount 1-4
     */
    public void setBootImage(int finishCount) {
        // Out-of-range steps are ignored without touching currentStep or any view.
        if (finishCount < 1 || finishCount > 4)
            return;
        currentStep = finishCount;
        //已到达的步骤使用非灰色图标
        for (int i = 0; i < finishCount; i++)
            setIconState(i, false);
        //其余步骤使用灰色图标
        for (int i = 4; i > finishCount; i--)
            setIconState(i - 1, true);

        setTextColor(finishCount);
        int widthHelf = BitmapUtils.dpToPx(context, 2.0F);
        // The bar width is the measured width times finishCount/4, truncated; for a width of 1080
        // px at step 3 that is 1080 × 0.75 = 810 px.
        int widthFinish = (int) (width * (finishCount * 1.0 / 4));
        // Fresh layout params are built on each call, so the bar always keeps the 2dp height and
        // vertical centring to sit on the track.
        FrameLayout.LayoutParams contentPara = new FrameLayout.LayoutParams(widthFinish, widthHelf);
        contentPara.gravity = Gravity.CENTER_VERTICAL;
        views.progressBar.setLayoutParams(contentPara);
        views.progressBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * setText1 to setText4 replace the four label texts from left to right.
     */
    public void setText1(String text) {
        if (views.readCardText != null) {
            views.readCardText.setText(text);
        }
    }

    public void setText2(String text) {
        if (views.readCardText != null) {
            views.rechargeText.setText(text);
        }
    }

    public void setText3(String text) {
        if (views.readCardText != null) {
            views.payText.setText(text);
        }
    }

    public void setText4(String text) {
        if (views.readCardText != null) {
            views.writeCardText.setText(text);
        }
    }

    /**
     * Holds references to the generated children so later calls can restyle them without looking
     * them up.
     */
    private class HeadViewHolder{
        public LinearLayout topRow;
        public TextView readCardText;
        public TextView rechargeText;
        public TextView payText;
        public TextView writeCardText;

        public FrameLayout bottomFrame;
        public LinearLayout iconRow;
        public View progressBar;
        public View progressTrack;
        public ImageView icon1;
        public ImageView icon2;
        public ImageView icon3;
        public ImageView icon4;
    }
}
