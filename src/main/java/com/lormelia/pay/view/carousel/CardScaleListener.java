/*
 * Enlarges the current card of a ViewPager while a keyboard flag is on. While the user swipes, it
 * shifts that enlargement from the leaving card to the arriving one. The constructor registers the
 * object as a page change listener, and updateScale switches the enlarged state, animating the
 * current card between scale 1 and 1.1. onPageScrolled then sets the scale of both cards involved
 * in a swipe, finding them through the CardPageProvider. No scaling happens while enlarged is
 * false, and transformPage does nothing.
 */
package com.lormelia.pay.view.carousel;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * CardScaleListener helps the {@link androidx.viewpager.widget.ViewPager ViewPager} in
 * animating the cards as the user swipes left/right. It requires the {@link CardPageProvider}
 * to make its calculations.
 */
public class CardScaleListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private ViewPager viewPager;
    private CardPageProvider source;
    /**
     * positionOffset from the previous scroll callback; comparing it with the new one gives the
     * swipe direction.
     */
    private float lastOffset;
    /**
     * True after updateScale(true) until updateScale(false); every scale change in onPageScrolled
     * depends on it.
     */
    private boolean enlarged;

    public CardScaleListener(ViewPager viewPager, CardPageProvider source) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        this.source = source;
    }

    public void updateScale(final boolean isKeyBoardShow) {
        try {
            if (viewPager != null) {
                int currentIndex = viewPager.getCurrentItem();
                // Only a change of state animates; a repeated call with the same flag just
                // reassigns it, and the page at index 0 is never animated here.
                if (enlarged && !isKeyBoardShow) {
                    if (currentIndex > 0) {
                        CardView llpView =  source.getCardView(currentIndex);

                        if (llpView != null) {
                            llpView.animate().scaleY(1);
                            llpView.animate().scaleX(1);
                        }

                    }
                } else if (!enlarged && isKeyBoardShow) {
                    if (currentIndex > 0) {
                        int currentIndext = viewPager.getCurrentItem();
                        CardView llpView =  source.getCardView(currentIndext);

                        if (llpView != null) {
                            llpView.animate().scaleY((float) 1.1);
                            llpView.animate().scaleX((float) 1.1);
                        }

                    }

                }
                // Recorded even when no card view was found or the index was 0.
                enlarged = isKeyBoardShow;
            }
        } catch (Exception e) {
            // Exceptions from the lookup, such as an index past the provider's list, are printed
            // and do not propagate.
            e.printStackTrace();
        }
    }

    @Override
    public void transformPage(@androidx.annotation.NonNull View page, float position) {
        // scaling is done in onPageScrolled(...)
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float realCurrentOffset;
        int currentIndex;
        int nextIndex;
        source.getElevation();

        // the last offset tells in which direction we are swiping
        if (lastOffset > positionOffset) {
            // Example: at position 2, an offset falling from 0.7 to 0.6 means swiping back, so
            // current is 3, next is 2 and realCurrentOffset is 0.4.
            realCurrentOffset = 1 - positionOffset;
            currentIndex = position + 1;
            nextIndex = position;
        } else {
            realCurrentOffset = positionOffset;
            currentIndex = position;
            nextIndex = position + 1;
        }

        // Both cards must exist; on the last page nextIndex equals the count, so nothing is scaled
        // and lastOffset keeps its old value.
        if (nextIndex <= source.getCount() - 1 && currentIndex <= source.getCount() - 1) {
            CardView llpView =   source.getCardView(currentIndex);

            if ( null != llpView && enlarged) {
                // With realCurrentOffset 0.4 the current card gets 1.06 and the next gets 1.04; at
                // offset 0 the current card is at 1.1, the same size updateScale animates to.
                float modelint = (float) (1 + 0.1 * (1 - realCurrentOffset));
                llpView.setScaleX(modelint);
                llpView.setScaleY(modelint);
            }

            llpView  =  source
                    .getCardView(nextIndex);

            if ( null != llpView && enlarged) {
                float modelint = (float) (1 + 0.1 * realCurrentOffset);
                llpView.setScaleX(modelint);
                llpView.setScaleY(modelint);
            }
            lastOffset = positionOffset;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {

    }
}
