package com.lanrevan.ui2;

/**
 * Touching the serial field clears the same error mark as the card number field: the card number row carries it.
 */
class SerialNoTouchListener extends CardNoTouchListener {

	SerialNoTouchListener(PayUIActivity activity) {
		super(activity);
	}
}
