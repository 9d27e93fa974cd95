package com.lormelia.pay.view.carousel;

/**
 * CardClickListener fires when the user interacts with the card
 */
public abstract class CardClickListener {
	abstract public void onCardClick(int index);

	/**
	 * Optional callback that does nothing unless overridden; only onCardClick must be implemented.
	 */
	public void onDetailClick(int index){}
}
