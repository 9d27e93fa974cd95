/*
 * Draws a vertical wheel of values from a NumericWheelAdapter and lets the user drag it to change
 * the selected index. The setters store configuration that onMeasure and onDraw read later.
 * onTouchEvent adds each move's distance to a drag offset, and every half row of travel calls
 * setCurrentItem, which notifies each listener's onChanged. On release the offset returns to zero
 * and listeners get onScrollingFinished. In cyclic mode indices wrap around using the item count;
 * otherwise the wheel stops at the first and last items.
 */
package com.brabetix.baseview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabetix.baseview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列 visibleItems 项，中间一项为当前项，上下拖动切换。
 */
public class WheelView extends View {

    /**
     * Supplies the item count and the text for each item; while it is null, onDraw draws nothing
     * and onTouchEvent ignores touches.
     */
    private NumericWheelAdapter adapter;
    /**
     * Number of rows used for the measured height; the setter calls requestLayout so the view is
     * measured again.
     */
    private int visibleItems = 5;
    /**
     * Adapter index shown in the centre band; it starts at 0 even before any adapter is set.
     */
    private int currentItem = 0;
    /**
     * Suffix added only to the centre row, e.g. item "5" with label "min" is drawn as "5min".
     */
    private String label;
    /**
     * When true, indices past either end wrap around instead of being rejected.
     */
    private boolean cyclic = false;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Paint for the rows that are not current. Centre alignment makes the x passed to drawText the
     * horizontal midpoint.
     */
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the centre row; its text size also sets the row height in getItemHeight.
     */
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Y of the previous touch event, used to turn each move into a distance.
     */
    private float lastY;
    /**
     * Pixel shift applied to every row during a drag; onTouchEvent pulls it back by one row each
     * time it passes half a row, and resets it to 0 on release.
     */
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaling by density turns the base sizes into pixels, e.g. density 2 gives 32 px for the
        // other rows and 36 px for the centre row.
        float density = getResources().getDisplayMetrics().density;
        itemPaint.setTextSize(16 * density);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(18 * density);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 越界时：循环滚轮取模，否则忽略 */
    public void setCurrentItem(int index) {
        // The call has no effect until an adapter with at least one item is present, which also
        // avoids taking a modulo by zero.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo maps negative indices into range: with 10 items, -1 gives ((-1 %
            // 10) + 10) % 10 = 9, and 12 gives 2.
            index = ((index % count) + count) % count;
        }
        // Listeners fire only on a real change; setting the current index again neither notifies
        // nor redraws.
        if (index != currentItem) {
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this);
            }
            invalidate();
        }
    }

    private int getItemHeight() {
        // Row height is 2.2 times the centre text size, truncated to an int, e.g. 36 px text gives
        // 79 px rows.
        return (int) (currentPaint.getTextSize() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is rows times visibleItems plus vertical padding; resolveSize then
        // adjusts it to the parent's spec, while the width follows the parent's spec.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Reads the adapter without a null check, so callers must make sure one is set; onDraw checks
     * this first.
     */
    private String getItemText(int index) {
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            // Returns null for indices out of range on a non-cyclic or empty wheel, and onDraw
            // leaves those rows blank.
            if (!cyclic || count == 0) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        String text = adapter.getItem(index);
        return text != null && index == currentItem && label != null ? text + label : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Two lines, one row height apart and centred vertically, frame the current item.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Draws one extra row past each edge so rows sliding in during a drag are already painted;
        // with 5 visible items half is 3, so offsets -3 to 3 are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            Paint paint = i == 0 ? currentPaint : itemPaint;
            // Subtracting half of descent plus ascent (ascent is negative) moves the baseline down
            // so the text is centred on the row; dragOffset shifts all rows together.
            float y = centerY + i * itemHeight + dragOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parent views from taking over the gesture, so vertical drags keep reaching
                // the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true on ACTION_DOWN is what makes the view receive the following move
                // and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = getItemHeight();
                // A downward drag of more than half a row makes the previous item current and
                // takes one row off the offset. The loop handles fast moves that cross several
                // rows: with 79 px rows, an offset of 100 becomes 21 and the index drops by one.
                // At index 0 on a non-cyclic wheel the loop stops and the offset keeps whatever
                // value the drag gives it.
                while (dragOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                    dragOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // The same step for upward drags; on a non-cyclic wheel it stops at the last
                // index.
                while (dragOffset < -itemHeight / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
                    dragOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the rows jump back to their resting places without animation.
                // Listeners are told the scroll finished even when the index did not change.
                dragOffset = 0;
                invalidate();
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                // Any other action falls back to the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
