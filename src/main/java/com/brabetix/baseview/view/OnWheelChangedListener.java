package com.brabetix.baseview.view;

/**
 * 滚轮选中项变化的监听
 */
public interface OnWheelChangedListener {

    /** 当前项变化 */
    void onChanged(WheelView wheel);

    /** 滚动停止 */
    void onScrollingFinished(WheelView wheel);
}
