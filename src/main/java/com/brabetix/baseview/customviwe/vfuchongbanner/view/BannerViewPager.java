/*
 * ViewPager whose touch handling can be switched off by a flag, and which also passes on touches
 * while it holds no child views.
 */
package com.brabetix.baseview.customviwe.vfuchongbanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 控制是否滑动的ViewPager
 */
public class BannerViewPager extends ViewPager {

    /**
     * Defaults to true, so swiping works until setScrollable(false) is called; while false, both
     * touch methods return false and the pager never claims a gesture.
     */
    private boolean scrollable = true;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // On item 0 with no child views there is nothing to swipe, so the event goes back to
            // the parent instead of reaching ViewPager.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Both touch methods read the flag on every event, so a change applies from the next touch
     * event.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
