/*
 * Maps a wheel position to a number in [minValue, maxValue], optionally run through a
 * String.format pattern; with min 1, max 12 and "%02d", index 0 gives "01" and index 11 gives
 * "12".
 */
package com.brabetix.baseview.adapter;

/**
 * 滚轮的数字项：从 minValue 到 maxValue，按 format 格式化
 */
public class NumericWheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public String getItem(int index) {
        // Out-of-range indices give null instead of throwing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    public int getItemsCount() {
        // Both ends count: 1 to 12 gives 12 items; if max is below min the count is zero or
        // negative and every index is rejected.
        return maxValue - minValue + 1;
    }
}
