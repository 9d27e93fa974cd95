package com.lormelia.pay.view.carousel;

import androidx.cardview.widget.CardView;

/**
 * CardPageProvider defines the contract for providing views to the
 * {@link androidx.viewpager.widget.ViewPager} in order to allow the {@link CardScaleListener}
 * to scale the cards.
 */
public interface CardPageProvider {
	/**
	 * May return null for a page whose view is not instantiated at the moment, so callers must
	 * check the result.
	 */
	CardView getCardView(int position);

	int getCount();

	float getElevation();
}
