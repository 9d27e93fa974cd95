/*
 * Three-step progress header that keeps its labels, icons and progress line in a HeadViews holder.
 * setBootImage takes the step from 1 to 3, sets coloured icons for reached steps and gray ones for
 * the rest, recolours the labels, and gives the progress line a width of that many thirds of the
 * stored width.
 */
package com.lormelia.pay.view;

import android.content.Context;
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
 * 三步进度头部视图
 *
 */
public class HeadView extends LinearLayout {
    private HeadViews views = new HeadViews();
    private int width;
    private Context context;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 按照步骤设置文字颜色
     *
     * @param finishCount 已到达的步骤数
     */
    private void setTextColor(int finishCount) {
        // Labels before finishCount get light_gray2 and the rest middle_dark_gray. For finishCount
        // 1, text1 is lightened, then the second loop runs i = 3, 2 and colours text3 and text2. A
        // count above 3 would index past the array; setBootImage only passes 1 to 3.
        TextView[] texts = new TextView[]{views.text1, views.text2, views.text3};
        int grayColor = getResources().getColor(R.color.light_gray2);
        for (int i = 0; i < finishCount; i++) {
            texts[i].setTextColor(grayColor);
        }
        int greenColor = getResources().getColor(R.color.middle_dark_gray);
        for (int i = 3; i > finishCount; i--)
            texts[i - 1].setTextColor(greenColor);
    }

    /**
     * Unlike the other icons, position 0 has a success image in both states: icon_success1 when
     * gray and icon_success_noakua otherwise. Positions outside 0 to 2 change nothing.
     */
    public void setIconState(int position, boolean isGrayIcon) {
        if (position == 0) {
            if (views.icon1 != null) {
                if (isGrayIcon)
                    views.icon1.setImageResource(R.drawable.icon_success1);
                else
                    views.icon1.setImageResource(R.drawable.icon_success_noakua);
            }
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
        }
    }

    /**
     * 按照步骤设置图标
     *
     * @param finishCount 1-3
     */
    public void setBootImage(int finishCount) {
        // Out-of-range steps return before any view changes.
        if (finishCount < 1 || finishCount > 3)
            return;
        //已到达的步骤使用非灰色图标
        for (int i = 0; i < finishCount; i++)
            setIconState(i, false);
        //其余步骤使用灰色图标
        for (int i = 3; i > finishCount; i--)
            setIconState(i - 1, true);

        setTextColor(finishCount);
        int widthHelf = BitmapUtils.dpToPx(context, 1.0F);
        // The width times finishCount/3, truncated: for a width of 900 at step 2, 900 × 2/3 = 600
        // px. The line is 1dp high and centred vertically.
        int widthFinish = (int) (width * (finishCount * 1.0 / 3));
        FrameLayout.LayoutParams contentPara = new FrameLayout.LayoutParams(widthFinish, widthHelf);
        contentPara.gravity = Gravity.CENTER_VERTICAL;
        views.progressTrack.setLayoutParams(contentPara);
        views.progressTrack.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * setText1 to setText3 set the labels from left to right.
     */
    public void setText1(String text) {
        if (views.text1 != null) {
            views.text1.setText(text);
        }
    }

    public void setText2(String text) {
        if (views.text1 != null) {
            views.text2.setText(text);
        }
    }

    public void setText3(String text) {
        if (views.text1 != null) {
            views.text3.setText(text);
        }
    }

    /**
     * Holds the header's child references.
     */
    private class HeadViews {
        public TextView text1;
        public ImageView icon1;
        public TextView text2;
        public ImageView icon2;
        public TextView text3;
        public ImageView icon3;

        public View progressTrack;
    }
}
